/*
 * Passes its parent straight to DraftProtoBuilder and adds nothing.
 */
package unnamed;

public final class ServiceFieldWrapperC extends DraftProtoBuilder {

    public ServiceFieldWrapperC(BuilderParent builderParent) {
        super(builderParent);
    }
}
