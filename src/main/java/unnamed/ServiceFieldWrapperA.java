/*
 * Passes its parent straight to DraftProtoBuilder and adds nothing.
 */
package unnamed;

public final class ServiceFieldWrapperA extends DraftProtoBuilder {

    public ServiceFieldWrapperA(BuilderParent builderParent) {
        super(builderParent);
    }
}
