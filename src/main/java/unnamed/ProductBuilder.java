/*
 * Collects a product id and type and validates them before a Product is created.
 */
package unnamed;

public final class ProductBuilder implements NamedConfigurable {
    public String productId;
    public String productType;

    public ProductBuilder() {
    }

    public ProductBuilder(String str, String str2) {
        this.productId = str;
        this.productType = str2;
    }

    public Product build() {
        String str = this.productType;
        // The first-party check runs before the id check, so a first-party type with no id logs
        // only the first-party error. A first-party type always makes build return null.
        if ("first_party".equals(str)) {
            Log2.logError("Serialized doc id must be provided for first party products.");
            return null;
        } else if (this.productId == null) {
            Log2.logError("Product id must be provided.");
            return null;
        } else if (str == null) {
            Log2.logError("Product type must be provided.");
            return null;
        } else {
            // A Product is built only when both fields are set and the type is not first_party.
            return new Product(this);
        }
    }

    /**
     * Passes the current id and type to the ReportView, unvalidated and possibly null.
     */
    @Override
    public final void writeTo(Object obj) {
        ((ReportView) obj).set(this.productId, this.productType);
    }
}
