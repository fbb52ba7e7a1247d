/*
 * Display callbacks for a report: title, subtitle, label/value pairs, messages, hiding and
 * closing.
 */
package unnamed;

public interface ReportView {
    void close();

    void hide();

    void showMessage(String message);

    void showPair(String label, String value);

    void showSubtitle(String subtitle);

    void showTitle(String title);
}
