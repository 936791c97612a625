package Model;

/**
 * One product row of the catalog: its model, name, meta_title and image URL, as the catalog's JSON
 * gives them.
 */
public class Configuration_details {
    private String model;
    private String name;
    private String meta_title;
    private String image;

    public Configuration_details(String model, String name, String meta_title, String image) {
        this.model = model;
        this.name = name;
        this.meta_title = meta_title;
        this.image = image;
    }

    public String getModel() {
        return model;
    }

    public String getName() {
        return name;
    }

    public String getMeta_title() {
        return meta_title;
    }

    public String getImage() {
        return image;
    }

    /**
     * The name is what ListViewAdapter's filter matches the search text against.
     */
    @Override
    public String toString() {
        return name;
    }
}
