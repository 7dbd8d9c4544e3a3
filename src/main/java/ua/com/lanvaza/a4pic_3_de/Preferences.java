/*
 * Wraps one named SharedPreferences file with typed save and load pairs. Each save opens an
 * editor, puts one value under the given key and commits it; each load reads the key back with a
 * default. The overloaded save and load methods only forward to the typed ones. Level, max level,
 * gold and char-array keys carry the stored locale string as a suffix, so each language keeps its
 * own progress, while the timestamp key is shared. Calling saveLocal switches which progress set
 * every later call reads and writes.
 */
package ua.com.lanvaza.a4pic_3_de;

import android.content.Context;
import android.content.SharedPreferences;

public class Preferences {

    /**
     * Kept only to open the preferences file on each call; no SharedPreferences object is cached
     * between calls.
     */
    private Context context;
    private String filePreferences;

    /**
     * Uses the file named "Preferences"; the second constructor lets callers pick another file,
     * and its data is kept apart from this one.
     */
    Preferences(Context context){
        this.context = context;
        filePreferences = "Preferences";
    }

    Preferences(Context context, String filePreferences){
        this.context = context;
        this.filePreferences = filePreferences;
    }

    /**
     * SharedPreferences.Editor ed
     * example
     * ed.putString("key", string);
     */
    public void saveInt(int value, String field) {
        // commit writes synchronously before returning, so a load right after a save sees the new
        // value.
        SharedPreferences.Editor ed = context.getSharedPreferences(filePreferences, context.MODE_PRIVATE).edit();
        ed.putInt(field, value);
        ed.commit();
    }

    public int loadInt(String field, int defaulValue) {
        return context.getSharedPreferences(filePreferences, context.MODE_PRIVATE).getInt(field, defaulValue);
    }

    /**
     * Falls back to 0 when the key was never saved, e.g. a fresh install starts at level 0.
     */
    public int loadInt(String field) {
        return loadInt(field, 0);
    }

    public void saveFloat(float value, String field) {
        SharedPreferences.Editor ed = context.getSharedPreferences(filePreferences, context.MODE_PRIVATE).edit();
        ed.putFloat(field, value);
        ed.commit();
    }

    public float loadFloat(String field, float defaulValue) {
        return context.getSharedPreferences(filePreferences, context.MODE_PRIVATE).getFloat(field, defaulValue);
    }

    public float loadFloat(String field) {
        return loadFloat(field, 0.0f);
    }

    public void saveBoolean(boolean value, String field) {
        SharedPreferences.Editor ed = context.getSharedPreferences(filePreferences, context.MODE_PRIVATE).edit();
        ed.putBoolean(field, value);
        ed.commit();
    }

    public boolean loadBoolean(String field, boolean defaulValue) {
        return context.getSharedPreferences(filePreferences, context.MODE_PRIVATE).getBoolean(field, defaulValue);
    }

    public boolean loadBoolean(String field) {
        return loadBoolean(field, false);
    }

    public void saveLong(long value, String field) {
        SharedPreferences.Editor ed = context.getSharedPreferences(filePreferences, context.MODE_PRIVATE).edit();
        ed.putLong(field, value);
        ed.commit();
    }

    public long loadLong(String field, long defaulValue) {
        return context.getSharedPreferences(filePreferences, context.MODE_PRIVATE).getLong(field, defaulValue);
    }

    public long loadLong(String field) {
        return loadLong(field, 0L);
    }

    public void saveString(String value, String field) {
        SharedPreferences.Editor ed = context.getSharedPreferences(filePreferences, context.MODE_PRIVATE).edit();
        ed.putString(field, value);
        ed.commit();
    }

    public String loadString(String field, String defaulValue) {
        return context.getSharedPreferences(filePreferences, context.MODE_PRIVATE).getString(field, defaulValue);
    }

    public String loadString(String field) {
        return loadString(field, "");
    }

    /**
     * high-level methods
     */
    public void save(String value, String field){
        saveString(value, field);
    }
    public String load(String field, String defaulValue){
        return loadString(field, defaulValue);
    }
    public String load(String field){
        return loadString(field);
    }

    public void save(int value, String field){
        saveInt(value, field);
    }
    public int load(String field, int defaulValue){
        return loadInt(field, defaulValue);
    }

    public void save(long value, String field){
        saveLong(value, field);
    }
    public long load(String field, long defaulValue){
        return loadLong(field, defaulValue);
    }

    public void save(boolean value, String field){
        saveBoolean(value, field);
    }
    public boolean load(String field, boolean defaulValue){
        return loadBoolean(field, defaulValue);
    }

    public void save(float value, String field){
        saveFloat(value, field);
    }
    public float load(String field, float defaulValue){
        return loadFloat(field, defaulValue);
    }

    // SELECT LANGUAGE

    public void saveLocal(String value){
        // The value becomes the suffix of every per-language key, e.g. "en" gives keys like
        // "level-en" and "gold-en".
        saveString(value, "local");
    }

    public String loadLocal(){
        return loadString("local");
    }

    /**
     * Resets only the current language's level; gold and max level stay as they are.
     */
    public void clearLevel(){
        saveInt(0, "level-"+loadLocal());
    }

    public void saveLevel(int value){
        saveInt(value, "level-"+loadLocal());
    }

    public int loadLevel(){
        return loadInt("level-"+loadLocal());
    }

    public void saveGold(int value){
        saveInt(value, "gold-"+loadLocal());
    }

    public int loadGold(){
        // A language with no saved gold starts with 100 rather than 0.
        return loadInt("gold-"+loadLocal(), 100);
    }

    public void saveTimeStamp(long value){
        // Saved without the locale suffix, so one value is shared by all languages.
        saveLong(value,"timestamp");
    }

    public long loadTimeStamp(){
        return loadLong("timestamp");
    }

    public void saveMaxLevel(int value){
        saveInt(value,"max-level-"+loadLocal());
    }

    public int loadMaxLevel(){
        return loadInt("max-level-"+loadLocal());
    }

    public void saveCharArray(char [] value){

        // Stored as a String built from the chars, so loadCharArray returns the same characters in
        // the same order.
        saveString(new String(value), "char-array-"+loadLocal());
    }

    public char [] loadCharArray(){
        return loadString("char-array-"+loadLocal()).toCharArray();
    }
}
