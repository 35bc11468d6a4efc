// Stand-in for the program's hidden strings, whose data is not part of this project: it returns
// an empty string for every index and holds no strings of its own.
package app.text;

public class StringDecoder {

    public static String decode(int index) {
        return "";
    }
}
