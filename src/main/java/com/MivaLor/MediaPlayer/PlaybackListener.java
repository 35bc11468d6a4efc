/*
 * Declares a package-private interface with no methods, so implementing it imposes no contract.
 */
package com.MivaLor.MediaPlayer;

interface PlaybackListener {
}
