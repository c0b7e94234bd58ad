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
    short maxX = vertices[0];
    for (int i = 3; i < vertices.length; i += 3) {
      if (vertices[i] > maxX) {
        maxX = vertices[i];
      }
    }
    short maxY = vertices[1];
    for (int i = 4; i < vertices.length; i += 3) {
      if (vertices[i] > maxY) {
        maxY = vertices[i];
      }
    }
    short maxZ = vertices[2];
    for (int i = 5; i < vertices.length; i += 3) {
      if (vertices[i] > maxZ) {
        maxZ = vertices[i];
      }
    }
    short minX = vertices[0];
    for (int i = 3; i < vertices.length; i += 3) {
      if (vertices[i] < minX) {
        minX = vertices[i];
      }
    }
    short minY = vertices[1];
    for (int i = 4; i < vertices.length; i += 3) {
      if (vertices[i] < minY) {
        minY = vertices[i];
      }
    }
    short minZ = vertices[2];
    for (int i = 5; i < vertices.length; i += 3) {
      if (vertices[i] < minZ) {
        minZ = vertices[i];
      }
    }
    
    float[] extents = new float[3];
    
    extents[0] = (maxX - minX) / 128f;
    extents[1] = (maxY - minY) / 128f;
    extents[2] = (maxZ - minZ) / 128f;
    
    return extents;
  } 
  
  public Mesh() {}
  
  public Mesh(String path, ScreenImage[] textures, Appearance[] appearances, float[] offset, float[] spatialScale, float[] textureScale, boolean preloadTexture) {
    // the given offset is not used; meshes are always loaded at the origin
    float[] origin = Mesh.makeVector(0, 0, 0);
    if (spatialScale == null) {
      spatialScale = Mesh.makeVector(1, 1, 1);
    }
    if (textureScale == null) {
      textureScale = Mesh.makeVector(1, 1, 1);
    }
    
    short[] scaledVertices = offsetVertices(loadVertices(path), origin);
    this.extents = computeExtents(scaleVertices(scaledVertices, spatialScale));
    
    loadMesh(path, origin, spatialScale, textureScale);
    this.appearances = new Appearance[1];
    this.appearances[0] = createAppearance(new ScreenImage(path + "texture.png"), preloadTexture);
  }
  
  void loadMesh(String path, float[] offset, float[] spatialScale, float[] textureScale) {    
    short[] scaledVertices = offsetVertices(loadVertices(path), offset);
    scaledVertices = scaleVertices(scaledVertices, spatialScale);
    
    VertexArray positions = new VertexArray(scaledVertices.length / 3, 3, 2);
    positions.set(0, scaledVertices.length / 3, scaledVertices);
    
    byte[] normals = FileLoader.readBytes(path + "normals.dat");
    VertexArray normalArray = new VertexArray(normals.length / 3, 3, 1);
    normalArray.set(0, normals.length / 3, normals);
    
    short[] texCoords = loadTexCoords(path);
    for (int i = 0; i < texCoords.length; i++)
      texCoords[i] = (short) (texCoords[i] * textureScale[i % 2]);
    VertexArray texCoordArray = new VertexArray(texCoords.length / 2, 2, 2);
    texCoordArray.set(0, texCoords.length / 2, texCoords);

    vertices = new VertexBuffer();
    vertices.setPositions(positions, 0.007843138f, new float[] { 0.003921569f, 0.003921569f, 0.003921569f });
    vertices.setNormals(normalArray);
    vertices.setTexCoords(0, texCoordArray, 0.003921569f, null);
    
    indices = new TriangleStripArray(0, FileLoader.readInts(path + "strip.dat"));
  }
  
  short[] loadTexCoords(String path) {
    short[] texCoords = FileLoader.readShorts(path + "texture.dat");
    
    // flip the V coordinate
    for (int i = 1; i < texCoords.length; i += 2) {
      texCoords[i] = (short) (255 - texCoords[i]);
    }
    
    return texCoords;
  }
  
  Appearance createAppearance(ScreenImage texture, boolean preloadTexture) {
    try {
      Image2D tex;
      
      if (preloadTexture) {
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
  
  static short[] loadVertices(String path) {
    return FileLoader.readShorts(path + "vertices.dat");
  }
}
