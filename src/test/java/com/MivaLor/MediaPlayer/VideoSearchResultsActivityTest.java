/*
 * Robolectric tests of the video search screen. Each test launches the folder list over a video
 * tree built in a temporary folder, opens search from its menu, and drives the query field by
 * setting its text and then sending the search editor action. The tests check which of the result
 * list and the empty message is visible, how many matches are listed and in what order, and which
 * activity and folder a clicked result opens.
 */
package com.MivaLor.MediaPlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import app.text.StringDecoder;

import com.MivaLor.MediaPlayer.models.MediaItem;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VideoSearchResultsActivityTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private VideoSearchResultsActivity activity;
    private EditText query;
    private ListView results;
    private View emptyMessage;

    @Before
    public void openSearch() throws Exception {
        FolderListActivity folders = TestApp.launch(TestApp.videoTree(temp.getRoot()));
        shadowOf(folders).clickMenuItem(R.id.action_search);
        activity = TestApp.next(folders, VideoSearchResultsActivity.class);
        query = activity.findViewById(R.id.search_src_text);
        results = activity.findViewById(R.id.PhoneVideoList);
        emptyMessage = activity.findViewById(R.id.empty_message);
    }

    private void search(String text) {
        query.setText(text);
        // Setting the text fires any text watcher on the field before the search action is sent,
        // so both a change listener and a submit listener see the same query.
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void matchInAnyCaseIsListedAndOpensInItsFoldersQueue() {
        search("CLIP.MP4");
        assertEquals(View.VISIBLE, results.getVisibility());
        assertEquals(View.GONE, emptyMessage.getVisibility());
        assertEquals(2, results.getAdapter().getCount());
        assertEquals("A clip.mp4", ((MediaItem) results.getAdapter().getItem(0)).getName());

        shadowOf(results).performItemClick(0);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoViewActivity.class.getName(), intent.getComponent().getClassName());
        // assertSame requires the extra to be the very folder object at index 1 of the shared
        // folder list, not merely an equal one.
        assertSame(FolderListActivity.videoFolders.get(1), intent.getSerializableExtra(StringDecoder.decode(210)));
    }

    @Test
    public void blankQueryHidesBothAndNoMatchShowsTheEmptyMessage() {
        search("zzz");
        assertEquals(View.GONE, results.getVisibility());
        assertEquals(View.VISIBLE, emptyMessage.getVisibility());

        // Searching "one" first leaves the screen in a non-blank state, so the blank query that
        // follows has to hide whichever view that search left visible.
        search("one");
        search("   ");
        assertEquals(View.GONE, results.getVisibility());
        assertEquals(View.GONE, emptyMessage.getVisibility());
    }
}
