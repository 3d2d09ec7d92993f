/*
 * Holds an emoji as UTF-16 text plus a separate char field, builds instances from a char, string
 * or code point, and passes them through an Android Parcel. Equality and hashing look only at the
 * text.
 */
package app.emoji;

import android.os.Parcel;
import android.os.Parcelable;

@SuppressWarnings("unused")
public class Emoji implements Parcelable {
    public char character;
    public String text;

    public Emoji() {}

    public Emoji(String text) {
        this.text = text;
    }

    @SuppressWarnings("CanBeFinal")
    public static final Parcelable.Creator<Emoji> CREATOR = new Parcelable.Creator<Emoji>() {
        public Emoji createFromParcel(Parcel in) {
            return new Emoji(in);
        }

        public Emoji[] newArray(int size) {
            return new Emoji[size];
        }
    };

    public static Emoji fromChar(char character) {
        Emoji emoji = new Emoji();
        emoji.text = Character.toString(character);
        return emoji;
    }

    public static Emoji fromString(String text) {
        Emoji emoji = new Emoji();
        emoji.text = text;
        return emoji;
    }

    public static Emoji fromCodePoint(int codePoint) {
        Emoji emoji = new Emoji();
        emoji.text = codePointToString(codePoint);
        return emoji;
    }

    /** Converts a code point into its UTF-16 text. */
    public static final String codePointToString(int codePoint) {
        // A code point in the basic plane fits in one char and is cast directly. One such as
        // 0x10000 has a charCount of 2 and becomes a surrogate pair through toChars.
        if (Character.charCount(codePoint) == 1)
            return String.valueOf((char) codePoint);
        else
            return new String(Character.toChars(codePoint));
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Emoji) || obj == null) return false;
        Emoji emoji = (Emoji) obj;
        // Only text is compared, so two instances with the same text but different character
        // fields are equal, which matches hashCode.
        return this.text.equals(emoji.text);
    }

    public String getText() {
        return text;
    }

    public char getCharacter() {
        return character;
    }

    @Override
    public int hashCode() {
        return this.text.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * Reads in the order writeToParcel writes: first the char as an int, then the text.
     */
    public Emoji(Parcel in) {
        this.character = (char) in.readInt();
        this.text = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(character);
        dest.writeString(text);
    }
}
