/*
 * Searches video names across all folders held in FolderListActivity's static videoFolders list
 * and opens a match in VideoViewActivity. The folder lists are read by reference in onCreate and
 * onNewIntent, and filtering runs only when a query is submitted. Each match gets its folder index
 * and its index within that folder written onto the shared MediaItem, so a tap can pass the whole
 * source folder and the right position to the player. Collapsing the search view closes the
 * screen.
 */
package com.MivaLor.MediaPlayer;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;

import app.text.StringDecoder;

import com.MivaLor.MediaPlayer.adapters.VideoGridAdapter;
import com.MivaLor.MediaPlayer.models.MediaItem;

import java.util.ArrayList;

public class VideoSearchResultsActivity extends AppCompatActivity {


    ListView resultsList;
    SearchView searchView;
    Toolbar toolbar;
    TextView emptyMessage;

    /**
     * Matches for the last submitted query, cleared and refilled in place. The adapter is built
     * over this list once and is only notified after that.
     */
    ArrayList<MediaItem> results = new ArrayList<MediaItem>();
    /**
     * One inner list per folder, replaced by FolderListActivity's static list in
     * readFolderFromIntent.
     */
    ArrayList<ArrayList<MediaItem>> videosByFolder = new ArrayList<>();
    /**
     * Created on the first query that has matches.
     */
    VideoGridAdapter adapter = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_results);

        resultsList = findViewById(R.id.PhoneVideoList);
        emptyMessage = findViewById(R.id.empty_message);



        readFolderFromIntent(getIntent()); // Get the videos of all folders

        setupToolbar();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.search_menu, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        // The search field is expanded, made non-iconified and focused as soon as the menu is
        // built.
        searchItem.expandActionView();
        searchView =(SearchView) searchItem.getActionView();
        searchView.setFocusable(true);
        searchView.setIconified(false);
        searchView.requestFocusFromTouch();
        searchView.setActivated(true);
        searchView.setQueryHint(StringDecoder.decode(211));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                filterResults(query);
                // Returning false also lets the SearchView run its default submit handling.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                // Typing alone does not filter; results change only on submit.
                return false;
            }
        });
        MenuItemCompat.setOnActionExpandListener(searchItem, new MenuItemCompat.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                return false;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                // Close the search screen when collapsed
                finish();
                return false;
            }
        });
        EditText searchEditText = searchView.findViewById(R.id.search_src_text);
        searchEditText.setTextColor(getResources().getColor(R.color.menutop_button));
        searchEditText.setHintTextColor(getResources().getColor(R.color.lightGrey));
        return true;
    }

    @Override
    protected void onNewIntent(Intent intent){
        super.onNewIntent(intent);
        readFolderFromIntent(intent);

    }

    /**
     * The intent is not read. The folders come from the static field, so this activity works on
     * the same lists and MediaItem objects as FolderListActivity.
     */
    private void readFolderFromIntent(Intent intent){
        videosByFolder = FolderListActivity.videoFolders;
    }

    public void setupToolbar(){
        toolbar = findViewById(R.id.my_toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.ic_arrow_back);
        actionBar.setDisplayShowTitleEnabled(false);


    }


    /**
     * Matches a case-insensitive substring of the name against the trimmed query, so "Cat" matches
     * "my_cat.mp4". An empty query clears the results and hides both the list and the empty
     * message.
     */
    private void filterResults(String text){
        results.clear();
        text = text.trim();
        if (text.isEmpty()){
            if (adapter != null){
                adapter.notifyDataSetChanged();
            }
            emptyMessage.setVisibility(View.GONE);
            resultsList.setVisibility(View.GONE);
            return;
        }
        for (int i = 0; i < videosByFolder.size(); i++){
            ArrayList<MediaItem> folder = videosByFolder.get(i);
            for (int j = 0; j < folder.size(); j++){
                if (folder.get(j).getName().toLowerCase().contains(text.toLowerCase())){
                    // Written onto the shared item so a tap can find its folder and position; a
                    // later query overwrites these values.
                    folder.get(j).setFolderIndex(i);
                    folder.get(j).setIndexInFolder(j);
                    results.add(folder.get(j));
                }
            }
        }
        if (results.size() > 0){
            // The adapter and the click listener are set up only once; later queries refill
            // results and notify the adapter.
            if (adapter == null){
                adapter = new VideoGridAdapter(this, R.layout.video_list_item, results);
                resultsList.setAdapter(adapter);
                resultsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent videoIntent = new Intent(VideoSearchResultsActivity.this, VideoViewActivity.class);
                        // A video opened earlier from another app no longer stands in for the queue.
                        VideoViewActivity.externalUri = null;
                        videoIntent.putExtra(StringDecoder.decode(209), results.get(position).getIndexInFolder());
                        // The player gets the whole source folder and the index within it, not the
                        // results list.
                        videoIntent.putExtra(StringDecoder.decode(210), videosByFolder.get(results.get(position).getFolderIndex()));
                        startActivityForResult(videoIntent, 100);
                    }
                });
            }else{
                adapter.notifyDataSetChanged();
            }
            resultsList.setVisibility(View.VISIBLE);
            emptyMessage.setVisibility(View.GONE);
        }else{
            if (adapter != null){
                adapter.notifyDataSetChanged();
            }
            resultsList.setVisibility(View.GONE);
            emptyMessage.setVisibility(View.VISIBLE);
        }
    }






    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
       int selectedMenuItemId = item.getItemId();
        // The search item shows a toast and is consumed; every other item goes to the default
        // handling.
        if (selectedMenuItemId == R.id.action_search){
            Toast.makeText(getApplicationContext(),StringDecoder.decode(212), Toast.LENGTH_SHORT).show();
        return true;
        }
        return super.onOptionsItemSelected(item);
    }


}
