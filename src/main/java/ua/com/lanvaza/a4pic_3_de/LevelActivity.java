/*
 * Shows the puzzles from Words as a grid of pages of 20, one cell per page, and lets the user jump
 * to any page already reached. A page is unlocked when its index is at most the saved max level
 * divided by 20. Unlocked cells show the first image of the page's first puzzle, and locked ones
 * show a lock icon. Tapping an unlocked page saves a start level to Preferences and opens
 * PlayingActivity.
 */
package ua.com.lanvaza.a4pic_3_de;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

public class LevelActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    /**
     * mLevel is the total puzzle count and mLevelItem the page size.
     */
    int mLevel, mLevelItem = 20;
    GridView mListView;
    Preferences preferences;
    LevelAdapter mAdapter;
    Words words;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_level);

        preferences = new Preferences(getApplicationContext());
        words = new Words(getApplicationContext());
        mLevel = words.getSize();

        mListView = findViewById(R.id.list_view);
        // The page count rounds up: 45 puzzles give ceil(45 / 20) = 3 pages, the last holding 5.
        mAdapter = new LevelAdapter(getApplicationContext(), (int) Math.ceil((float) mLevel / mLevelItem));
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Integer division: a max level of 47 gives 47 / 20 = 2, so pages 0 to 2 open and taps on
        // later pages do nothing.
        if ((preferences.loadMaxLevel() / mLevelItem) >= position) {
            // Earlier pages start at their first puzzle, so page 1 gives level 20. The page
            // holding the max level resumes at the max level itself, for example 47.
            if (preferences.loadMaxLevel() / mLevelItem != position) {
                preferences.saveLevel(mLevelItem * position);
            } else {
                preferences.saveLevel(preferences.loadMaxLevel());
            }
            startActivity(new Intent(getApplicationContext(), PlayingActivity.class));
        }
    }

    class LevelAdapter extends BaseAdapter {

        Context context;
        LayoutInflater lInflater;
        int count;

        LevelAdapter(Context context, int count) {
            this.context = context;
            this.count = count;
            lInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }


        @Override
        public int getCount() {
            return count;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            if (view == null) {
                view = lInflater.inflate(R.layout.adapter_level, parent, false);
            }

            TextView textView = view.findViewById(R.id.text_title);
            // Titles are 1-based while positions are 0-based, and replaceFirst fills only the
            // first "%".
            textView.setText(getString(R.string.str_level).replaceFirst("%", String.valueOf(position + 1)));

            if ((preferences.loadMaxLevel() / mLevelItem) >= position) {
                // Index mLevelItem * position is the page's first puzzle, and get(0) takes its
                // first image.
                BitmapDrawable img = new BitmapDrawable(getResources(), getBitmapImage(words.getItem(mLevelItem * position).getImage().get(0)));
                ((ImageView) view.findViewById(R.id.image_lock)).setImageDrawable(img);
            } else {
                ((ImageView) view.findViewById(R.id.image_lock)).setImageResource(R.drawable.ic_lock_black);
            }
            return view;
        }
    }
}
