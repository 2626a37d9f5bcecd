/*
 * Stores received push messages in one SQLite table and renders them back as HTML. insert appends
 * a row through a parameterised statement. getResult reads every row with the highest _id first
 * and escapes each text field before wrapping it in tags, so the output can be handed to an HTML
 * parser. Each method opens and closes its own database handle, so no connection is kept between
 * calls.
 */
package kr.or.jalvania.app;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

/**
 * The received push messages, kept in the database that the callers name (MoneyBook.db).
 */
public class DBHelper extends SQLiteOpenHelper {

    public DBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // _id grows with each insert, and getResult orders by it to put the newest message first.
        // The date column is plain text and is never used for ordering.
        db.execSQL("CREATE TABLE MESSAGE (_id INTEGER PRIMARY KEY AUTOINCREMENT, message TEXT, title TEXT, file_url TEXT, url TEXT, date TEXT);");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void insert(String message, String title, String file_url, String url, String date) {
        SQLiteDatabase db = getWritableDatabase();
        // Values are bound to the ? placeholders instead of being pasted into the SQL text, so
        // quotes or other SQL characters in a message cannot break the statement.
        db.execSQL("INSERT INTO MESSAGE (message, title, file_url, url, date) VALUES (?, ?, ?, ?, ?)",
                new Object[]{message, title, file_url, url, date});
        db.close();
    }

    /**
     * Every message, newest first, as HTML: title, date and text, then the link and the picture
     * where the message has them.
     */
    public String getResult() {
        SQLiteDatabase db = getReadableDatabase();
        StringBuilder result = new StringBuilder();
        // Columns are read by position in this SELECT list, not in the table's order: 0 title, 1
        // date, 2 message, 3 url, 4 file_url.
        Cursor cursor = db.rawQuery("SELECT title, date, message, url, file_url FROM MESSAGE ORDER BY _id DESC", null);
        while (cursor.moveToNext()) {
            // htmlEncode runs before the newline replacement. The inserted <br> tags therefore
            // survive, while any < or & typed in the message stays escaped.
            result.append("<b>").append(TextUtils.htmlEncode(cursor.getString(0))).append("</b><br>")
                    .append("<small>").append(TextUtils.htmlEncode(cursor.getString(1))).append("</small><br>")
                    .append(TextUtils.htmlEncode(cursor.getString(2)).replace("\n", "<br>")).append("<br>");
            String url = cursor.getString(3);
            // The link is added only when url is non-empty. TextUtils.isEmpty treats null like "",
            // so a row inserted with either value gets no link tag.
            if (!TextUtils.isEmpty(url)) {
                url = TextUtils.htmlEncode(url);
                result.append("<a href=\"").append(url).append("\">").append(url).append("</a><br>");
            }
            String file_url = cursor.getString(4);
            // The picture follows the same rule: a null or empty file_url adds no img tag.
            if (!TextUtils.isEmpty(file_url)) {
                result.append("<img src=\"").append(TextUtils.htmlEncode(file_url)).append("\"><br>");
            }
            // An extra break separates one message from the next.
            result.append("<br>");
        }
        cursor.close();
        db.close();
        return result.toString();
    }
}
