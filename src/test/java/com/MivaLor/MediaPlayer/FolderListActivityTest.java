package com.MivaLor.MediaPlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.text.StringDecoder;

import com.MivaLor.MediaPlayer.models.FolderInfo;
import com.MivaLor.MediaPlayer.models.MediaItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FolderListActivityTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Test
    public void showsOneRowPerFolderAndOpensItsVideosOnTap() throws Exception {
        FolderListActivity activity = TestApp.launch(TestApp.videoTree(temp.getRoot()));
        RecyclerView list = activity.findViewById(R.id.folder_list);

        assertEquals(Arrays.asList("Camera", "Movies"), TestApp.texts(list, R.id.folder_name));
        assertEquals(Arrays.asList("1 Video", "3 Videos"), TestApp.texts(list, R.id.no_of_videos));

        TestApp.touch(list, "Movies", false);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoListActivity.class.getName(), intent.getComponent().getClassName());
        ArrayList<MediaItem> videos = (ArrayList<MediaItem>) intent.getSerializableExtra(StringDecoder.decode(181));
        assertEquals(3, videos.size());
        assertEquals(new File(temp.getRoot(), "Movies").getPath(), videos.get(0).getTitle());
    }

    @Test
    public void listsNothingUntilTheReadPermissionIsGranted() throws Exception {
        FolderListActivity activity = TestApp.start(TestApp.videoTree(temp.getRoot()));

        assertEquals(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertTrue(TestApp.texts(activity.findViewById(R.id.folder_list), R.id.folder_name).isEmpty());
    }

    @Test
    public void eachFolderAddsUpItsVideosDurationsAndSizes() throws Exception {
        File root = TestApp.videoTree(temp.getRoot());
        FolderInfo movies = TestApp.launch(root).folders.get(1);

        assertEquals(3, movies.getVideoCount());
        assertEquals(6000, movies.getTotalDuration());
        assertEquals(6000, movies.getTotalSize());
        assertEquals(new File(root, "Movies").getPath(), new File(movies.getLocation()).getParent());
    }

    @Test
    public void longPressShowsTheFolderProperties() throws Exception {
        FolderListActivity activity = TestApp.launch(TestApp.videoTree(temp.getRoot()));

        TestApp.touch(activity.findViewById(R.id.folder_list), "Movies", true);

        TextView title = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_title);
        assertEquals("Movies", title.getText().toString());
    }

    @Test
    public void menuSwitchesToGridSearchesAndSharesTheApp() throws Exception {
        FolderListActivity activity = TestApp.launch(TestApp.videoTree(temp.getRoot()));
        RecyclerView list = activity.findViewById(R.id.folder_list);

        shadowOf(activity).clickMenuItem(R.id.action_layoutchange);
        assertTrue(list.getLayoutManager() instanceof GridLayoutManager);
        assertEquals(Arrays.asList("Camera", "Movies"), TestApp.texts(list, R.id.folder_name));

        shadowOf(activity).clickMenuItem(R.id.action_search);
        assertEquals(VideoSearchResultsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        shadowOf(activity).clickMenuItem(R.id.action_share);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
    }
}
