package com.MivaLor.MediaPlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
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

        assertEquals(Arrays.asList("A clip.mp4", "b clip.mp4", "c clip.mkv"),
                TestApp.texts(activity.findViewById(R.id.PhoneVideoList), R.id.txtTitle));
    }

    @Test
    public void layoutSwitchIsRememberedAtTheNextLaunch() throws Exception {
        VideoListActivity activity = openMovies();
        RecyclerView list = activity.findViewById(R.id.PhoneVideoList);
        assertTrue(list.getLayoutManager() instanceof GridLayoutManager);

        shadowOf(activity).clickMenuItem(R.id.action_layoutchange);
        assertFalse(list.getLayoutManager() instanceof GridLayoutManager);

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
}
