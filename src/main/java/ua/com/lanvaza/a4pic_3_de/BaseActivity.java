package ua.com.lanvaza.a4pic_3_de;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import java.io.IOException;
import java.io.InputStream;

import my.game.activity.ParentActivity;

/**
 * Common parent of the game screens: holds the preferences, the hint prices in gold and loads
 * pictures from the assets.
 */
public class BaseActivity extends ParentActivity {

    /**Настройки игрока*/
    Preferences preferences;

    /**Цена подсказки 1 (показать букву)*/
    int hint1gold = 20;

    /**Цена подсказки 2 (убрать лишнюю букву)*/
    int hint2gold = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclasses can use preferences only after their call to super.onCreate.
        preferences = new Preferences(this);
    }

    /**
     * Decodes a picture from the assets, for example "data/3/1.png".
     * @param path
     * @return null when the asset cannot be read
     */
    public Bitmap getBitmapImage(String path) {
        try {
            InputStream is = getAssets().open(path);
            Bitmap bitmap = BitmapFactory.decodeStream(is);
            is.close();
            return bitmap;
        } catch (IOException e) {
            e.printStackTrace();
            // A missing asset yields null instead of an exception, so callers must accept a null
            // bitmap.
            return null;
        }
    }
}
