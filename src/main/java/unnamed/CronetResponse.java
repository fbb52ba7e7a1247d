package unnamed;

/** A downloaded response; `tag` names the request it answers. */
public class CronetResponse {
    public String tag;
}
