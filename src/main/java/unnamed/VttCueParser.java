package unnamed;

import android.text.Html;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Reads WebVTT cue settings lines and cue text. */
public final class VttCueParser {
    private static final Pattern SETTING = Pattern.compile("(\\S+?):(\\S+)");

    private VttCueParser() {
    }

    /**
     * Reads "name:value" pairs (line, position, align, size, vertical) into settings; a value that
     * does not parse leaves that setting as it was.
     */
    public static void parseSettings(String settingsLine, VttCueSettings settings) {
        Matcher matcher = SETTING.matcher(settingsLine);
        while (matcher.find()) {
            String name = matcher.group(1);
            String value = matcher.group(2);
            try {
                switch (name) {
                    case "line": {
                        int comma = value.indexOf(',');
                        String amount = comma >= 0 ? value.substring(0, comma) : value;
                        if (comma >= 0) {
                            String anchor = value.substring(comma + 1);
                            settings.lineAnchor = anchor.equals("end") ? 2 : anchor.equals("middle") || anchor.equals("center") ? 1 : 0;
                        }
                        if (amount.endsWith("%")) {
                            settings.line = Float.parseFloat(amount.substring(0, amount.length() - 1)) / 100.0f;
                            settings.lineType = 0;
                        } else {
                            settings.line = Integer.parseInt(amount);
                            settings.lineType = 1;
                        }
                        break;
                    }
                    case "position": {
                        int comma = value.indexOf(',');
                        String amount = comma >= 0 ? value.substring(0, comma) : value;
                        if (comma >= 0) {
                            String anchor = value.substring(comma + 1);
                            settings.positionAnchor = anchor.equals("line-right") || anchor.equals("end") ? 2
                                    : anchor.equals("center") || anchor.equals("middle") ? 1 : 0;
                        }
                        settings.position = Float.parseFloat(amount.replace("%", "")) / 100.0f;
                        break;
                    }
                    case "align":
                        settings.textAlignment = value.equals("start") ? 2 : value.equals("end") ? 3
                                : value.equals("left") ? 4 : value.equals("right") ? 5 : 1;
                        break;
                    case "size":
                        settings.size = Float.parseFloat(value.replace("%", "")) / 100.0f;
                        break;
                    case "vertical":
                        settings.verticalType = value.equals("rl") ? 1 : value.equals("lr") ? 2 : Integer.MIN_VALUE;
                        break;
                    default:
                        break;
                }
            } catch (NumberFormatException e) {
                Logger4.logException(e);
            }
        }
    }

    /**
     * Turns cue markup into display text: tags such as b, i and u keep their styling, others are
     * dropped, and entities are decoded. Styles are not applied here.
     */
    public static CharSequence parseText(String id, String markup, List styles) {
        return Html.fromHtml(markup.replace("\n", "<br>"), Html.FROM_HTML_MODE_LEGACY);
    }
}
