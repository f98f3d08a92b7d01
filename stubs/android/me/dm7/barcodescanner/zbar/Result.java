// Stand-in for the ZBar barcode scanner library (me.dm7.barcodescanner.zbar.Result): the text
// of one scanned code.
package me.dm7.barcodescanner.zbar;

public class Result {

    private String contents;

    public String getContents() {
        return contents;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }
}
