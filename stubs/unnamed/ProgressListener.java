// Stand-in for the PDF viewer's OnPageChangeListener (reached under a lost name): page is 0-based.
package unnamed;

public interface ProgressListener {
    void onPageChanged(int page, int pageCount);
}
