package app.game;

import app.engine.BitmapFont;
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

public class Mesh {
  public VertexBuffer vertices;
  
  public IndexBuffer indices;
  
  public Appearance[] appearances;
  
  public float[] extents;
  
  public static float getTranslationX(Transform t) {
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
  
  // Rotates in place: the translation is cleared before rotating and restored afterwards
  public static void rotate(Transform t, float x, float y, float z) {
    float[] matrix;
    float tx, ty, tz;
    
    if (x != 0f) {
      matrix = new float[16];
    
      t.get(matrix);
      
      tx = matrix[3];
      ty = matrix[7];
      tz = matrix[11];

      matrix[3] = matrix[7] = matrix[11] = 0f;
      
      t.set(matrix);
      
      t.postRotate(x, 1f, 0f, 0f);
      
      t.get(matrix);
      
      matrix[3] = tx;
      matrix[7] = ty;
      matrix[11] = tz;
      
      t.set(matrix);
    }
    
    if (y != 0f) {
      matrix = new float[16];
    
      t.get(matrix);
      
      tx = matrix[3];
      ty = matrix[7];
      tz = matrix[11];

      matrix[3] = matrix[7] = matrix[11] = 0f;
      
      t.set(matrix);
      
      t.postRotate(y, 0f, 1f, 0f);
      
      t.get(matrix);
      
      matrix[3] = tx;
      matrix[7] = ty;
      matrix[11] = tz;
      
      t.set(matrix);
    }
    
    if (z != 0f) {
      matrix = new float[16];
    
      t.get(matrix);
      
      tx = matrix[3];
      ty = matrix[7];
      tz = matrix[11];

      matrix[3] = matrix[7] = matrix[11] = 0f;
      
      t.set(matrix);
      
      t.postRotate(z, 0f, 0f, 1f);
      
      t.get(matrix);
      
      matrix[3] = tx;
      matrix[7] = ty;
      matrix[11] = tz;
      
      t.set(matrix);
    }
  }
  
  public static void translate(Transform t, float x, float y, float z) { 
    float[] matrix;
    
    if (x != 0f) {
      matrix = new float[16];
      
      t.get(matrix);
      
      matrix[3] += x;
      
      t.set(matrix);
    }
    
    if (y != 0f) {
      matrix = new float[16];
      
      t.get(matrix);
      
      matrix[7] += y;
      
      t.set(matrix);
    }
    
    if (z != 0f) {
      matrix = new float[16];
      
      t.get(matrix);
      
      matrix[11] += z;
      
      t.set(matrix);
    }
  }
  
  public static void setTranslation(Transform t, float x, float y, float z) {
    float[] matrix = new float[16];
    
    t.get(matrix);
    
    matrix[3] = x;
    matrix[7] = y;
    matrix[11] = z;
    
    t.set(matrix);
  }
  
  public static void copyTranslation(Transform source, Transform target) {
    setTranslation(target, getTranslationX(source), getTranslationY(source), getTranslationZ(source));
  }
  
  public static float[] getTranslationVector(Transform t) {
    return new float[] { getTranslationX(t), getTranslationY(t), getTranslationZ(t) };
  }
  
  public static float[] makeVector(float x, float y, float z) {
    return new float[] { x, y, z };
  }

  public static short[] scaleVertices(short[] vertices, float[] scale) {
    short[] temp = new short[vertices.length];
    
    for (int i = 0; i < vertices.length; i += 3) {
      temp[i] = (short) (vertices[i] * scale[0]);
      temp[i + 1] = (short) (vertices[i + 1] * scale[1]);
      temp[i + 2] = (short) (vertices[i + 2] * scale[2]);
    }
    
    return temp;
  }
  
  public static short[] offsetVertices(short[] vertices, float[] offset) {
    short[] temp = new short[vertices.length];
    
    for (int i = 0; i < vertices.length; i += 3) {
      temp[i] = (short) (vertices[i] + (offset[0] * 255f));
      temp[i + 1] = (short) (vertices[i + 1] + (offset[1] * 255f));
      temp[i + 2] = (short) (vertices[i + 2] + (offset[2] * 255f));
    }
    
    return temp;
  }
  
  // Extent of the vertices along each axis, in units of 128
  public static float[] computeExtents(short[] vertices) {
    short[] maxs = vertices;
    short max_x = maxs[0];
    for (int i = 3; i < maxs.length; i += 3) {
      if (maxs[i] > max_x) {
        max_x = maxs[i];
      }
    }
    short maxs2[] = vertices;
    short max_y = maxs[1];
    for (int i = 4; i < maxs2.length; i += 3) {
      if (maxs2[i] > max_y) {
        max_y = maxs2[i];
      }
    }
    short maxs3[] = vertices;
    short max_z = maxs[2];
    for (int i = 5; i < maxs3.length; i += 3) {
      if (maxs3[i] > max_z) {
        max_z = maxs3[i];
      }
    }
    short[] mins = vertices;
    short min_x = mins[0];
    for (int i = 3; i < mins.length; i += 3) {
      if (mins[i] < min_x) {
        min_x = mins[i];
      }
    }
    short mins2[] = vertices;
    short min_y = mins[1];
    for (int i = 4; i < mins2.length; i += 3) {
      if (mins2[i] < min_y) {
        min_y = mins2[i];
      }
    }
    short mins3[] = vertices;
    short min_z = mins[2];
    for (int i = 5; i < mins3.length; i += 3) {
      if (mins3[i] < min_z) {
        min_z = mins3[i];
      }
    }
    
    float[] scale = new float[3];
    
    scale[0] = (max_x - min_x) / 128f;
    scale[1] = (max_y - min_y) / 128f;
    scale[2] = (max_z - min_z) / 128f;
    
    return scale;
  } 
  
  public Mesh() {}
  
  public Mesh(String parent, ScreenImage[] textures, Appearance[] appearances, float[] offset, float[] spatial_scale, float[] texture_scale, boolean texture_preload) {
    // the given offset is not used; meshes are always loaded at the origin
    float[] origin = Mesh.makeVector(0, 0, 0);
    if (spatial_scale == null) {
      spatial_scale = Mesh.makeVector(1, 1, 1);
    }
    if (texture_scale == null) {
      texture_scale = Mesh.makeVector(1, 1, 1);
    }
    
    short[] scaled_vertices = offsetVertices(loadVertices(parent), origin);
    this.extents = computeExtents(scaleVertices(scaled_vertices, spatial_scale));
    
    loadMesh(parent, origin, spatial_scale, texture_scale);
    this.appearances = new Appearance[1];
    this.appearances[0] = createAppearance(new ScreenImage(parent + "texture.png"), texture_preload);
  }
  
  void loadMesh(String parent, float[] offset, float[] spatial_scale, float[] texture_scale) {    
    short[] scaled_vertices = offsetVertices(loadVertices(parent), offset);
    scaled_vertices = scaleVertices(scaled_vertices, spatial_scale);
    
    VertexArray positions = new VertexArray(scaled_vertices.length / 3, 3, 2);
    positions.set(0, scaled_vertices.length / 3, scaled_vertices);
    
    byte[] normals = FileLoader.readBytes(parent + "normals.dat");
    VertexArray n = new VertexArray(normals.length / 3, 3, 1);
    n.set(0, normals.length / 3, normals);
    
    short[] texture_coordinates = loadTexCoords(parent);
    for (int i = 0; i < texture_coordinates.length; i++)
      texture_coordinates[i] = (short) (texture_coordinates[i] * texture_scale[i % 2]);
    VertexArray t0 = new VertexArray(texture_coordinates.length / 2, 2, 2);
    t0.set(0, texture_coordinates.length / 2, texture_coordinates);

    vertices = new VertexBuffer();
    vertices.setPositions(positions, 0.007843138f, new float[] { 0.003921569f, 0.003921569f, 0.003921569f });
    vertices.setNormals(n);
    vertices.setTexCoords(0, t0, 0.003921569f, null);
    
    indices = new TriangleStripArray(0, FileLoader.readInts(parent + "strip.dat"));
  }
  
  short[] loadTexCoords(String parent) {
    short[] texCoords = FileLoader.readShorts(parent + "texture.dat");
    
    // flip the V coordinate
    for (int i = 1; i < texCoords.length; i += 2) {
      texCoords[i] = (short) (255 - texCoords[i]);
    }
    
    return texCoords;
  }
  
  Appearance createAppearance(ScreenImage texture, boolean texture_preload) {
    try {
      Image2D tex;
      
      if (texture_preload) {
        tex = new Image2D(Image2D.RGB, texture.getWidth(), texture.getHeight());
        tex.set(0, 0, texture.getWidth(), texture.getHeight(), ScreenImage.getPixelData(texture));
      }
      else {
        tex = new Image2D(Image2D.RGB, texture.image);
      }

      Texture2D tex2D = new Texture2D(tex);
      tex2D.setFiltering(Texture2D.FILTER_BASE_LEVEL, Texture2D.FILTER_NEAREST);
      tex2D.setWrapping(Texture2D.WRAP_REPEAT, Texture2D.WRAP_REPEAT);
      tex2D.setBlending(Texture2D.FUNC_REPLACE);
      
      Appearance appearance = new Appearance();
      appearance.setTexture(0, tex2D);
      
      Material mat = new Material();
      mat.setColor(Material.AMBIENT, 0xFFFFFFFF);
      mat.setColor(Material.EMISSIVE, 0x0);
      mat.setColor(Material.DIFFUSE, 0xFFA4A4A4);
      mat.setColor(Material.SPECULAR, 0x808080);
      mat.setShininess(96.07843F);
      appearance.setMaterial(mat);
      
      PolygonMode mode = new PolygonMode();
      mode.setCulling(PolygonMode.CULL_BACK);
      appearance.setPolygonMode(mode);
      
      return appearance;
    }
    catch (Exception e) {
      BitmapFont.showError(e + "");
      return null;
    }
  }
  
  static short[] loadVertices(String parent) {
    return FileLoader.readShorts(parent + "vertices.dat");
  }
}
