/*
 * Loads a textured, lit mesh into M3G buffers from files sharing a path prefix: vertices.dat,
 * normals.dat, texture.dat, strip.dat and texture.png. The constructor offsets and scales the
 * positions to record their extents. loadGeometry then fills a vertex buffer and triangle strip
 * indices, and createAppearance builds the single appearance. Static helpers read and change a
 * Transform's translation by copying out its row-major 4x4 matrix, where entries 3, 7 and 11 hold
 * x, y and z, and setting it back.
 */
package app.engine;

import com.taltavik.platform.FileLoader;
import com.taltavik.platform.ScreenImage;

import javax.microedition.m3g.Appearance;
import javax.microedition.m3g.Image2D;
import javax.microedition.m3g.IndexBuffer;
import javax.microedition.m3g.Material;
import javax.microedition.m3g.PolygonMode;
import javax.microedition.m3g.Texture2D;
import javax.microedition.m3g.Transform;
import javax.microedition.m3g.TriangleStripArray;
import javax.microedition.m3g.VertexArray;
import javax.microedition.m3g.VertexBuffer;

public class Mesh3D
{
  public VertexBuffer vertices;
  public IndexBuffer indices;
  public Appearance[] appearances;
  /**
   * Per-axis size from computeExtents, read by entities for placement and bounds.
   */
  public float[] extents;

  public static float getTranslationX(Transform t)
  {
    // The 16 entries are copied row by row, so entry 3 is the x translation.
    float[] matrix = new float[16];
    t.get(matrix);
    return matrix[3];
  }

  public static float getTranslationY(Transform t) {
    float[] matrix = new float[16];
    t.get(matrix);
    return matrix[7];
  }

  public static float getTranslationZ(Transform t) {
    float[] matrix = new float[16];
    t.get(matrix);
    return matrix[11];
  }

  // Rotates about the object's own origin: the translation is cleared, the rotation applied, then restored
  public static void rotate(Transform t, float x, float y, float z)
  {
    float[] matrix;
    float tx;
    // Axes are applied in turn, x then y then z, each as a post-rotation in degrees, with the
    // translation saved first and written back afterwards.
    if (x != 0.0F) {
      matrix = new float[16];
      t.get(matrix);
      tx = matrix[3];
      float ty = matrix[7];
      float tz = matrix[11];
      matrix[3] = (matrix[7] = matrix[11] = 0.0F);
      t.set(matrix);
      t.postRotate(x, 1.0F, 0.0F, 0.0F);
      t.get(matrix);
      matrix[3] = tx;
      matrix[7] = ty;
      matrix[11] = tz;
      t.set(matrix);
    }

    if (y != 0.0F) {
      matrix = new float[16];
      t.get(matrix);
      tx = matrix[3];
      float ty = matrix[7];
      float tz = matrix[11];
      matrix[3] = (matrix[7] = matrix[11] = 0.0F);
      t.set(matrix);
      t.postRotate(y, 0.0F, 1.0F, 0.0F);
      t.get(matrix);
      matrix[3] = tx;
      matrix[7] = ty;
      matrix[11] = tz;
      t.set(matrix);
    }

    if (z != 0.0F) {
      matrix = new float[16];
      t.get(matrix);
      tx = matrix[3];
      float ty = matrix[7];
      float tz = matrix[11];
      matrix[3] = (matrix[7] = matrix[11] = 0.0F);
      t.set(matrix);
      t.postRotate(z, 0.0F, 0.0F, 1.0F);

      t.get(matrix);
      matrix[3] = tx;
      matrix[7] = ty;
      matrix[11] = tz;
      t.set(matrix);
    }
  }

  public static void translate(Transform t, float x, float y, float z) {
    // Adds straight to the translation entries, so the move follows world axes whatever the
    // rotation, unlike postTranslate, which moves along the rotated axes.
    if (x != 0.0F) {
      float[] matrix = new float[16];
      t.get(matrix);
      matrix[3] += x;
      t.set(matrix);
    }

    if (y != 0.0F) {
      float[] matrix = new float[16];
      t.get(matrix);
      matrix[7] += y;
      t.set(matrix);
    }

    if (z != 0.0F) {
      float[] matrix = new float[16];
      t.get(matrix);
      matrix[11] += z;
      t.set(matrix);
    }
  }

  public static void setTranslation(Transform t, float x, float y, float z) {
    float[] matrix = new float[16];
    t.get(matrix);
    // Only the translation entries change; rotation and scale are kept.
    matrix[3] = x;
    matrix[7] = y;
    matrix[11] = z;
    t.set(matrix);
  }

  public static void copyTranslation(Transform source, Transform target) {
    setTranslation(target, getTranslationX(source), getTranslationY(source), getTranslationZ(source));
  }

  public static float[] getTranslationVector(Transform t)
  {
    float[] vector = new float[3]; vector[0] = getTranslationX(t); vector[1] = getTranslationY(t); vector[2] = getTranslationZ(t); return vector;
  }

  public static float[] vector3(float x, float y, float z)
  {
    float[] vector = new float[3]; vector[0] = x; vector[1] = y; vector[2] = z; return vector;
  }

  public static short[] scaleVertices(short[] vertices, float[] scale) {
    // Expects packed xyz triples, so the length must be a multiple of 3. Each product is truncated
    // to a short, so 100 scaled by 1.5 gives 150 and -3 scaled by 0.5 gives -1.
    short[] scaled = new short[vertices.length];
    for (int i = 0; i < vertices.length; i += 3) {
      scaled[i] = ((short)(vertices[i] * scale[0]));
      scaled[(i + 1)] = ((short)(vertices[(i + 1)] * scale[1]));
      scaled[(i + 2)] = ((short)(vertices[(i + 2)] * scale[2]));
    }

    return scaled;
  }

  public static short[] offsetVertices(short[] vertices, float[] offset) {
    short[] moved = new short[vertices.length];
    for (int i = 0; i < vertices.length; i += 3) {
      // Offsets count in steps of 255 and the sum is truncated, so 10 with an offset of 0.5
      // becomes 137.
      moved[i] = ((short)(vertices[i] + offset[0] * 255.0F));
      moved[(i + 1)] = ((short)(vertices[(i + 1)] + offset[1] * 255.0F));
      moved[(i + 2)] = ((short)(vertices[(i + 2)] + offset[2] * 255.0F));
    }

    return moved;
  }

  // Size along each axis of packed xyz vertices, in the mesh's position scale
  public static float[] computeExtents(short[] vertices) {
    float[] extents = new float[3];

    // The first triple seeds each minimum and maximum, so the array must hold at least one vertex.
    short max = vertices[0];
    for (int k = 3; k < vertices.length; k += 3)
      if (vertices[k] > max) { max = vertices[k];
      }
    short min = vertices[0];
    for (int k = 3; k < vertices.length; k += 3)
      if (vertices[k] < min) { min = vertices[k];
      }
    // Dividing by 128 means x values from -64 to 64 give an extent of 1.0.
    extents[0] = ((max - min) / 128.0F);

    max = vertices[1];
    for (int k = 4; k < vertices.length; k += 3)
      if (vertices[k] > max) { max = vertices[k];
      }
    min = vertices[1];
    for (int k = 4; k < vertices.length; k += 3)
      if (vertices[k] < min) { min = vertices[k];
      }
    extents[1] = ((max - min) / 128.0F);

    max = vertices[2];
    for (int k = 5; k < vertices.length; k += 3)
      if (vertices[k] > max) { max = vertices[k];
      }
    min = vertices[2];
    for (int k = 5; k < vertices.length; k += 3)
      if (vertices[k] < min) { min = vertices[k];
      }
    extents[2] = ((max - min) / 128.0F);

    return extents;
  }

  public Mesh3D(String path, ScreenImage[] textures, Appearance[] appearances, float[] offset, float[] spatialScale, float[] textureScale, boolean preloadTexture)
  {
    float[] origin = vector3(0.0F, 0.0F, 0.0F);

    // Null spatial or texture scales fall back to 1 on every axis.
    float[] scale = spatialScale != null ? spatialScale : vector3(1.0F, 1.0F, 1.0F);

    float[] texScale = textureScale != null ? textureScale : vector3(1.0F, 1.0F, 1.0F);
    // Positions are read and transformed here only to measure extents; loadGeometry reads and
    // transforms them again for rendering.
    short[] positions = loadVertices(path);
    positions = offsetVertices(positions, origin);
    positions = scaleVertices(positions, scale);
    this.extents = computeExtents(positions);

    loadGeometry(path, origin, scale, texScale);
    this.appearances = new Appearance[1];
    // The texture always comes from texture.png under the same prefix, and appearances always has
    // length 1.
    this.appearances[0] = createAppearance(new ScreenImage(path + "texture.png"), preloadTexture);
  }

  void loadGeometry(String path, float[] offset, float[] spatialScale, float[] textureScale) {
    short[] positions = loadVertices(path);
    positions = offsetVertices(positions, offset);
    positions = scaleVertices(positions, spatialScale);
    // Positions use 2-byte components, one vertex per three shorts.
    VertexArray positionArray = new VertexArray(positions.length / 3, 3, 2);
    positionArray.set(0, positions.length / 3, positions);

    byte[] normals = FileLoader.readBytes(path + "normals.dat");
    // Normals use 1-byte components, three per vertex.
    VertexArray normalArray = new VertexArray(normals.length / 3, 3, 1);
    normalArray.set(0, normals.length / 3, normals);

    short[] texCoords = loadTexCoords(path);
    // Even indices are u and scale by textureScale[0]; odd ones are v and scale by
    // textureScale[1].
    for (int i = 0; i < texCoords.length; i++)
      texCoords[i] = ((short)(texCoords[i] * textureScale[i % 2]));
    VertexArray texCoordArray = new VertexArray(texCoords.length / 2, 2, 2);
    texCoordArray.set(0, texCoords.length / 2, texCoords);

    this.vertices = new VertexBuffer();
    float[] bias = { 0.003921569F, 0.003921569F, 0.003921569F };
    // M3G maps each stored position component to scale times value plus bias, with one bias per
    // axis.
    this.vertices.setPositions(positionArray, 0.007843138F, bias);
    this.vertices.setNormals(normalArray);
    // A null bias leaves texture coordinates unshifted after scaling.
    this.vertices.setTexCoords(0, texCoordArray, 0.003921569F, null);

    int[] strips = FileLoader.readInts(path + "strip.dat");
    // strip.dat holds strip lengths; with a first index of 0, the strips take consecutive vertices
    // from the buffer.
    this.indices = new TriangleStripArray(0, strips);
  }

  // Flips the v coordinate of each texture coordinate pair
  short[] loadTexCoords(String path) {
    // Example: v values 0 and 200 become 255 and 55; u values are untouched.
    short[] texCoords = FileLoader.readShorts(path + "texture.dat");
    for (int i = 1; i < texCoords.length; i += 2) {
      texCoords[i] = ((short)(255 - texCoords[i]));
    }
    return texCoords;
  }

  Appearance createAppearance(ScreenImage texture, boolean preload) {
    try {
      Image2D image;
      // Preload copies the pixels into a new Image2D; otherwise the Image2D is built straight from
      // the platform image.
      if (preload) {
        image = new Image2D(Image2D.RGB, texture.getWidth(), texture.getHeight());

        image.set(0, 0, texture.getWidth(), texture.getHeight(), ScreenImage.getPixelData(texture));
      }
      else
      {
        image = new Image2D(Image2D.RGB, texture.image);
      }

      Texture2D texture2D = new Texture2D(image);
      // Samples the base level only, with nearest filtering, repeating in both directions; the
      // texture colour replaces the lit colour.
      texture2D.setFiltering(Texture2D.FILTER_BASE_LEVEL, Texture2D.FILTER_NEAREST);
      texture2D.setWrapping(Texture2D.WRAP_REPEAT, Texture2D.WRAP_REPEAT);
      texture2D.setBlending(Texture2D.FUNC_REPLACE);
      Appearance appearance = new Appearance();
      appearance.setTexture(0, texture2D);
      Material material = new Material();
      material.setColor(Material.AMBIENT, -1);
      material.setColor(Material.EMISSIVE, 0);
      material.setColor(Material.DIFFUSE, -5987164);
      material.setColor(Material.SPECULAR, 8421504);
      material.setShininess(96.07843F);
      appearance.setMaterial(material);
      PolygonMode polygonMode = new PolygonMode();
      polygonMode.setCulling(PolygonMode.CULL_BACK);
      appearance.setPolygonMode(polygonMode);
      return appearance;
    } catch (Exception e) {
      // Any failure shows an error alert and returns null, so the caller gets a null appearance.
      BitmapFont.showError(e + "");
    }return null;
  }

  static short[] loadVertices(String path)
  {
    return FileLoader.readShorts(path + "vertices.dat");
  }

  public Mesh3D()
  {
  }
}
