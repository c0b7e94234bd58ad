/* Stand-in for the M3G (JSR 184) Appearance, for running the game without it:
 * holds textures (units 0..3), material and polygon mode. */
package javax.microedition.m3g;

public class Appearance {

    private final Texture2D[] textures = new Texture2D[4];
    private Material material;
    private PolygonMode polygonMode;

    public void setTexture(int index, Texture2D texture) {
        textures[index] = texture;
    }

    public Texture2D getTexture(int index) {
        return textures[index];
    }

    public void setMaterial(Material material) {
        this.material = material;
    }

    public void setPolygonMode(PolygonMode polygonMode) {
        this.polygonMode = polygonMode;
    }
}
