package com.MivaLor.MediaPlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class VideoListActivityTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private VideoListActivity openMovies() throws Exception {
        FolderListActivity folders = TestApp.launch(TestApp.videoTree(temp.getRoot()));
        TestApp.touch(folders.findViewById(R.id.folder_list), "Movies", false);
        return TestApp.next(folders, VideoListActivity.class);
    }

    @Test
    public void listsTheFoldersVideosSortedByNameIgnoringCase() throws Exception {
        VideoListActivity activity = openMovies();

        RecyclerView list = activity.findViewById(R.id.PhoneVideoList);
        assertEquals(Arrays.asList("A clip.mp4", "b clip.mp4", "c clip.mkv"), TestApp.texts(list, R.id.txtTitle));

        // The list has room on screen, and its first row shows in it.
        int[] listAt = new int[2];
        int[] rowAt = new int[2];
        View firstRow = list.findViewById(R.id.txtTitle);
        list.getLocationInWindow(listAt);
        firstRow.getLocationInWindow(rowAt);
        assertTrue(list.getHeight() > 0);
        assertTrue(rowAt[1] >= listAt[1] && rowAt[1] + firstRow.getHeight() <= listAt[1] + list.getHeight());
    }

    @Test
    public void layoutSwitchIsRememberedAtTheNextLaunch() throws Exception {
        VideoListActivity activity = openMovies();
        RecyclerView list = activity.findViewById(R.id.PhoneVideoList);
        assertTrue(list.getLayoutManager() instanceof GridLayoutManager);

        shadowOf(activity).clickMenuItem(R.id.action_layoutchange);
        assertFalse(list.getLayoutManager() instanceof GridLayoutManager);

        shadowOf(activity).clickMenuItem(R.id.action_rate_us);
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().endsWith(activity.getPackageName()));

        RecyclerView relaunched = openMovies().findViewById(R.id.PhoneVideoList);
        assertFalse(relaunched.getLayoutManager() instanceof GridLayoutManager);
        assertEquals(Arrays.asList("A clip.mp4", "b clip.mp4", "c clip.mkv"), TestApp.texts(relaunched, R.id.txtTitle));
    }

    @Test
    public void bottomSheetShowsTheFilePropertiesAndSharesTheFile() throws Exception {
        VideoListActivity activity = openMovies();
        RecyclerView list = activity.findViewById(R.id.PhoneVideoList);

        TestApp.touch(list, "b clip.mp4", true);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
        TestApp.idle();
        TextView name = ShadowDialog.getLatestDialog().findViewById(R.id.file_name);
        TextView location = ShadowDialog.getLatestDialog().findViewById(R.id.file_location);
        assertEquals("b clip.mp4", name.getText().toString());
        assertEquals(new File(temp.getRoot(), "Movies/b clip.mp4").getPath(), location.getText().toString());

        TestApp.touch(list, "b clip.mp4", true);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void renameAsksForThePermissionThenRenamesOnlyToANewName() throws Exception {
        VideoListActivity activity = openMovies();
        RecyclerView list = activity.findViewById(R.id.PhoneVideoList);
        File movies = new File(temp.getRoot(), "Movies");

        TestApp.touch(list, "b clip.mp4", true);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        String[] requested = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        // A cancelled request delivers no results.
        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode,
                new String[0], new int[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(requested);

        TestApp.touch(list, "b clip.mp4", true);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        EditText input = (EditText) shadowOf(dialog).getView();
        assertEquals("b clip", input.getText().toString());

        for (String refused : new String[]{" ", "A clip"}) {
            input.setText(refused);
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            assertTrue(dialog.isShowing());
            assertTrue(new File(movies, "b clip.mp4").exists() && new File(movies, "A clip.mp4").exists());
        }

        input.setText("trip");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestApp.idle();
        assertFalse(dialog.isShowing());
        assertFalse(new File(movies, "b clip.mp4").exists());
        assertTrue(new File(movies, "trip.mp4").exists());
        assertEquals(Arrays.asList("A clip.mp4", "trip.mp4", "c clip.mkv"), TestApp.texts(list, R.id.txtTitle));

        // A base name that the folder's path also holds: only the file's own name changes.
        rename(list, "A clip.mp4", "Movies");
        rename(list, "Movies.mp4", "film");
        TestApp.touch(list, "film.mp4", true);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
        TestApp.idle();
        TextView location = ShadowDialog.getLatestDialog().findViewById(R.id.file_location);
        assertEquals(new File(movies, "film.mp4").getPath(), location.getText().toString());
    }

    private static void rename(RecyclerView list, String name, String newName) {
        TestApp.touch(list, name, true);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(newName);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestApp.idle();
    }
}
