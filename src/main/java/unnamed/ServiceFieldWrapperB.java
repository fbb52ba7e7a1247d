/*
 * Passes its parent straight to DraftProtoBuilder and adds nothing.
 */
package unnamed;

public final class ServiceFieldWrapperB extends DraftProtoBuilder {
    public ServiceFieldWrapperB(GeneratedMessageBase file) {
        super(file);
    }
}
