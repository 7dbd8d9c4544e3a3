/*
 * Loads every puzzle from the bundled XML resource into an in-memory list when constructed, then
 * serves them by index. The constructor parses the whole file at once and closes the parser. Each
 * "item" tag becomes one Word whose word and image attributes are copied in. Callers index puzzles
 * by level number and use getSize to detect that no puzzles remain.
 */
package ua.com.lanvaza.a4pic_3_de;

import android.content.Context;
import android.content.res.XmlResourceParser;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Storage for all necessary data for questions and answers.
 */
public class Words {

    Context context;
    ArrayList<Word> list;

    Words(Context context){
        this.context = context;
        list = new ArrayList<>();
        // TODO Прочтем файл и запилим объекты классов
        XmlResourceParser xml = context.getResources().getXml(R.xml.data);
        parseXML(xml);
        // Parsing has already finished here, so the parser is no longer needed.
        xml.close();
    }

    public ArrayList<Word> getList(){
        return this.list;
    }

    public Word getItem(int id){
        // An index past the end gives null instead of throwing; negative indexes still throw.
        return id<list.size() ? list.get(id) : null;
    }

    public int getSize(){
        return list.size();
    }

    private void parseXML(XmlPullParser xpp){
        try {
            while (xpp.getEventType() != XmlPullParser.END_DOCUMENT) {
                switch (xpp.getEventType()) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    // Only "item" tags produce a Word; other tags are skipped.
                    case XmlPullParser.START_TAG:
                        if ("item".equals(xpp.getName())) {
                            Word word = new Word();
                            for(int i = 0; i<xpp.getAttributeCount();i++){
                                if ("word".equals(xpp.getAttributeName(i))) {
                                    word.setWord(xpp.getAttributeValue(i));
                                }
                                // All four img attributes append, so image order follows the
                                // attributes' order in the XML, not their names.
                                if ("img1".equals(xpp.getAttributeName(i))) {
                                    word.setImage(xpp.getAttributeValue(i));
                                }
                                if ("img2".equals(xpp.getAttributeName(i))) {
                                    word.setImage(xpp.getAttributeValue(i));
                                }
                                if ("img3".equals(xpp.getAttributeName(i))) {
                                    word.setImage(xpp.getAttributeValue(i));
                                }
                                if ("img4".equals(xpp.getAttributeName(i))) {
                                    word.setImage(xpp.getAttributeValue(i));
                                }
                            }
                            list.add(word);
                        }
                    // START_TAG falls through to this shared break; text and end tags need no
                    // handling.
                    case XmlPullParser.TEXT:

                    case XmlPullParser.END_TAG:

                        break;
                }
                // Moves to the next parse event; the loop stops once END_DOCUMENT is reached.
                xpp.next();
            }
        } catch (XmlPullParserException e) {
            // A parse or read error ends parsing, but the words added before it stay in the list.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
