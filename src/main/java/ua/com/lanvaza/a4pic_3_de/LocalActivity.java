/*
 * Shows a grid of language entries with flags. Picking one saves its code through
 * Preferences.saveLocal and then runs the same path as the back button. That path runs the default
 * back handling, then starts StartActivity with FLAG_ACTIVITY_CLEAR_TOP.
 */
package ua.com.lanvaza.a4pic_3_de;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import my.game.activity.StartActivity;

public class LocalActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    Preferences preferences;
    ArrayList<Local> list;
    GridView listLocal;
    LocalAdapter listAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local);

        preferences = new Preferences(getApplicationContext());

        list = new ArrayList<>();

        // The order of these entries is the grid position onItemClick reads. code is the language
        // code that gets saved.
        list.add(new Local("English", "en", R.drawable.flag_en));
        list.add(new Local("Deutsch", "de", R.drawable.flag_de));
        list.add(new Local("Français", "fr", R.drawable.flag_fr));
        list.add(new Local("Español", "es", R.drawable.flag_es));
        list.add(new Local("Русский", "ru", R.drawable.flag_ru));

        listLocal = findViewById(R.id.list_local);

        listAdapter = new LocalAdapter(getApplicationContext(), list);
        listLocal.setAdapter(listAdapter);
        listLocal.setOnItemClickListener(this);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The code is stored before navigating, so it is already saved when the start screen is
        // launched.
        preferences.saveLocal(list.get(position).code);
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent goToMainActivity = new Intent(getApplicationContext(), StartActivity.class);
        // If StartActivity is already in the task, CLEAR_TOP finishes the activities above it
        // instead of stacking another copy on top.
        goToMainActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(goToMainActivity);
    }

    /**
     * Binds each Local to an adapter_local cell. It holds the same list object as the activity, so
     * adapter positions match the indexes onItemClick reads.
     */
    class LocalAdapter extends BaseAdapter {
        Context context;
        LayoutInflater lInflater;
        ArrayList<Local> list;

        LocalAdapter(Context context, ArrayList<Local> list) {
            this.context = context;
            this.list = list;

            lInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        }


        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            // Recycled cells are reused, and both the name and the flag are set on every bind so
            // no stale values remain.
            if (view == null) {
                view = lInflater.inflate(R.layout.adapter_local, parent, false);
            }
            ((TextView) view.findViewById(R.id.text_name)).setText(list.get(position).name);
            ((ImageView) view.findViewById(R.id.image_flag)).setImageResource(list.get(position).flag);
            return view;
        }
    }

    /**
     * One language entry: a display name, the code saved to preferences, and a flag drawable id.
     */
    class Local {
        String name, code;
        int flag;

        Local(String name, String code, int flag) {
            this.name = name;
            this.code = code;
            this.flag = flag;
        }
    }

}
