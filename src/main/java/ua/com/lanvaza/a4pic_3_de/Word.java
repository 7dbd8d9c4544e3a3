/*
 * Holds one puzzle: the answer word and a list of image references, read back by position with
 * getImage(int).
 */
package ua.com.lanvaza.a4pic_3_de;

import java.util.ArrayList;

/**
 * Класс Word
 * Хранит загаданное слово и ссылки на его изображения.
 */
class Word {
    private String word;
    private ArrayList<String> url;

    Word(){
        this.url = new ArrayList<>();
    }
    Word(String word, ArrayList<String> url){
        this.word = word;
        this.url = url;
    }
    /**
     * Appends, so the image order is the order of the calls.
     */
    public void setImage(String url){
        this.url.add(url);
    }
    public void setWord(String word){
        this.word = word;
    }
    public String getWord(){
        return this.word;
    }
    public ArrayList<String> getImage(){
        return this.url;
    }
    public String getImage(int id){
        return this.url.get(id);
    }
}
