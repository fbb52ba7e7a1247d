/*
 * The licences the licences dialog names: each label is the licence's name and its web page.
 */
package unnamed;

public enum LicenseName {
    APACHE("Apache Software License 2.0", "https://www.apache.org/licenses/LICENSE-2.0"),
    MIT("MIT License", "https://opensource.org/licenses/MIT"),
    BSD_2("BSD 2-Clause License", "https://opensource.org/licenses/BSD-2-Clause"),
    LGPL_2_1("GNU Lesser General Public License 2.1", "https://www.gnu.org/licenses/old-licenses/lgpl-2.1.html");

    public final KeyPair label;

    LicenseName(String name, String url) {
        KeyPair pair = new KeyPair();
        pair.first = name;
        pair.second = url;
        this.label = pair;
    }
}
