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

/**
 * Mesh loaded from files sharing a path prefix, with a single textured appearance.
 */
public class Mesh3D
{
  public VertexBuffer vertices;
  public IndexBuffer indices;
  public Appearance[] appearances;
  public float[] extents;

  public static float getTranslationX(Transform paramTransform)
  {
    // Transform.get fills row-major, so indices 3, 7 and 11 hold the x, y and z translation.
    float[] arrayOfFloat = new float[16];
    paramTransform.get(arrayOfFloat);
    return arrayOfFloat[3];
  }

  public static float getTranslationY(Transform paramTransform) {
    float[] arrayOfFloat = new float[16];
    paramTransform.get(arrayOfFloat);
    return arrayOfFloat[7];
  }

  public static float getTranslationZ(Transform paramTransform) {
    float[] arrayOfFloat = new float[16];
    paramTransform.get(arrayOfFloat);
    return arrayOfFloat[11];
  }

  // Rotates about the object's own origin: the translation is cleared, the rotation applied, then restored
  public static void rotate(Transform paramTransform, float paramFloat1, float paramFloat2, float paramFloat3)
  {
    float[] arrayOfFloat1;
    float f;
    if (paramFloat1 != 0.0F) {
      arrayOfFloat1 = new float[16];
      paramTransform.get(arrayOfFloat1);
      f = arrayOfFloat1[3];
      float f1 = arrayOfFloat1[7];
      float f2 = arrayOfFloat1[11];
      // Zeroing the translation makes postRotate turn the object in place rather than swing it
      // around the origin.
      arrayOfFloat1[3] = (arrayOfFloat1[7] = arrayOfFloat1[11] = 0.0F);
      paramTransform.set(arrayOfFloat1);
      paramTransform.postRotate(paramFloat1, 1.0F, 0.0F, 0.0F);
      paramTransform.get(arrayOfFloat1);
      arrayOfFloat1[3] = f;
      arrayOfFloat1[7] = f1;
      arrayOfFloat1[11] = f2;
      paramTransform.set(arrayOfFloat1);
    }

    // Each axis is applied separately in x, y, z order, and each rotation is skipped when its
    // angle is zero.
    if (paramFloat2 != 0.0F) {
      arrayOfFloat1 = new float[16];
      paramTransform.get(arrayOfFloat1);
      f = arrayOfFloat1[3];
      float f3 = arrayOfFloat1[7];
      float f4 = arrayOfFloat1[11];
      arrayOfFloat1[3] = (arrayOfFloat1[7] = arrayOfFloat1[11] = 0.0F);
      paramTransform.set(arrayOfFloat1);
      paramTransform.postRotate(paramFloat2, 0.0F, 1.0F, 0.0F);
      paramTransform.get(arrayOfFloat1);
      arrayOfFloat1[3] = f;
      arrayOfFloat1[7] = f3;
      arrayOfFloat1[11] = f4;
      paramTransform.set(arrayOfFloat1);
    }

    if (paramFloat3 != 0.0F) {
      arrayOfFloat1 = new float[16];
      paramTransform.get(arrayOfFloat1);
      f = arrayOfFloat1[3];
      float f5 = arrayOfFloat1[7];
      float f6 = arrayOfFloat1[11];
      arrayOfFloat1[3] = (arrayOfFloat1[7] = arrayOfFloat1[11] = 0.0F);
      paramTransform.set(arrayOfFloat1);
      paramTransform.postRotate(paramFloat3, 0.0F, 0.0F, 1.0F);

      paramTransform.get(arrayOfFloat1);
      arrayOfFloat1[3] = f;
      arrayOfFloat1[7] = f5;
      arrayOfFloat1[11] = f6;
      paramTransform.set(arrayOfFloat1);
    }
  }

  /**
   * Adds the offsets to the translation column directly, so the movement is in world axes,
   * unaffected by rotation.
   */
  public static void translate(Transform paramTransform, float paramFloat1, float paramFloat2, float paramFloat3) {
    if (paramFloat1 != 0.0F) {
      float[] arrayOfFloat1 = new float[16];
      paramTransform.get(arrayOfFloat1);
      arrayOfFloat1[3] += paramFloat1;
      paramTransform.set(arrayOfFloat1);
    }

    if (paramFloat2 != 0.0F) {
      float[] arrayOfFloat2 = new float[16];
      paramTransform.get(arrayOfFloat2);
      arrayOfFloat2[7] += paramFloat2;
      paramTransform.set(arrayOfFloat2);
    }

    if (paramFloat3 != 0.0F) {
      float[] arrayOfFloat3 = new float[16];
      paramTransform.get(arrayOfFloat3);
      arrayOfFloat3[11] += paramFloat3;
      paramTransform.set(arrayOfFloat3);
    }
  }

  public static void setTranslation(Transform paramTransform, float paramFloat1, float paramFloat2, float paramFloat3) {
    float[] arrayOfFloat = new float[16];
    paramTransform.get(arrayOfFloat);
    arrayOfFloat[3] = paramFloat1;
    arrayOfFloat[7] = paramFloat2;
    arrayOfFloat[11] = paramFloat3;
    paramTransform.set(arrayOfFloat);
  }

  public static void copyTranslation(Transform paramTransform1, Transform paramTransform2) {
    setTranslation(paramTransform2, getTranslationX(paramTransform1), getTranslationY(paramTransform1), getTranslationZ(paramTransform1));
  }

  public static float[] getTranslationVector(Transform paramTransform)
  {
    float[] vector = new float[3]; vector[0] = getTranslationX(paramTransform); vector[1] = getTranslationY(paramTransform); vector[2] = getTranslationZ(paramTransform); return vector;
  }

  public static float[] vector3(float paramFloat1, float paramFloat2, float paramFloat3)
  {
    float[] vector = new float[3]; vector[0] = paramFloat1; vector[1] = paramFloat2; vector[2] = paramFloat3; return vector;
  }

  /**
   * Scales packed xyz triples; the result is truncated to short, so a large factor can overflow.
   */
  public static short[] scaleVertices(short[] paramArrayOfShort, float[] paramArrayOfFloat) {
    short[] s1 = paramArrayOfShort; float[] f1 = paramArrayOfFloat;
    short[] arrayOfShort = new short[s1.length];
    for (int i = 0; i < s1.length; i += 3) {
      arrayOfShort[i] = ((short)(int)(s1[i] * f1[0]));
      arrayOfShort[(i + 1)] = ((short)(int)(s1[(i + 1)] * f1[1]));
      arrayOfShort[(i + 2)] = ((short)(int)(s1[(i + 2)] * f1[2]));
    }

    return arrayOfShort;
  }

  public static short[] offsetVertices(short[] paramArrayOfShort, float[] paramArrayOfFloat) {
    short[] s1 = paramArrayOfShort; float[] f1 = paramArrayOfFloat;
    short[] arrayOfShort = new short[s1.length];
    for (int i = 0; i < s1.length; i += 3) {
      // Offsets are in units where 1.0 is 255 position units, matching the 1/255 bias scale.
      arrayOfShort[i] = ((short)(int)(s1[i] + f1[0] * 255.0F));
      arrayOfShort[(i + 1)] = ((short)(int)(s1[(i + 1)] + f1[1] * 255.0F));
      arrayOfShort[(i + 2)] = ((short)(int)(s1[(i + 2)] + f1[2] * 255.0F));
    }

    return arrayOfShort;
  }

  // Size along each axis of packed xyz vertices, in the mesh's position scale
  public static float[] computeExtents(short[] paramArrayOfShort) {
    float[] arrayOfFloat = new float[3];

    // Expects at least one full triple; an empty array throws here.
    short max = paramArrayOfShort[0];
    for (int k = 3; k < paramArrayOfShort.length; k += 3)
      if (paramArrayOfShort[k] > max) { max = paramArrayOfShort[k];
      }
    short min = paramArrayOfShort[0];
    for (int k = 3; k < paramArrayOfShort.length; k += 3)
      if (paramArrayOfShort[k] < min) { min = paramArrayOfShort[k];
      }
    arrayOfFloat[0] = ((max - min) / 128.0F);

    max = paramArrayOfShort[1];
    for (int k = 4; k < paramArrayOfShort.length; k += 3)
      if (paramArrayOfShort[k] > max) { max = paramArrayOfShort[k];
      }
    min = paramArrayOfShort[1];
    for (int k = 4; k < paramArrayOfShort.length; k += 3)
      if (paramArrayOfShort[k] < min) { min = paramArrayOfShort[k];
      }
    arrayOfFloat[1] = ((max - min) / 128.0F);

    max = paramArrayOfShort[2];
    for (int k = 5; k < paramArrayOfShort.length; k += 3)
      if (paramArrayOfShort[k] > max) { max = paramArrayOfShort[k];
      }
    min = paramArrayOfShort[2];
    for (int k = 5; k < paramArrayOfShort.length; k += 3)
      if (paramArrayOfShort[k] < min) { min = paramArrayOfShort[k];
      }
    arrayOfFloat[2] = ((max - min) / 128.0F);

    return arrayOfFloat;
  }

  public Mesh3D(String paramString, ScreenImage[] paramArrayOfTexture, Appearance[] paramArrayOfAppearance, float[] paramArrayOfFloat1, float[] paramArrayOfFloat2, float[] paramArrayOfFloat3, boolean paramBoolean)
  {
    // The offset is fixed at zero, so offsetVertices only copies here.
    float[] arrayOfFloat1 = vector3(0.0F, 0.0F, 0.0F);

    float[] arrayOfFloat2 = paramArrayOfFloat2 != null ? paramArrayOfFloat2 : vector3(1.0F, 1.0F, 1.0F);

    float[] arrayOfFloat3 = paramArrayOfFloat3 != null ? paramArrayOfFloat3 : vector3(1.0F, 1.0F, 1.0F);
    short[] arrayOfShort1 = loadVertices(paramString);
    arrayOfShort1 = offsetVertices(arrayOfShort1, arrayOfFloat1);
    arrayOfShort1 = scaleVertices(arrayOfShort1, arrayOfFloat2);
    // Vertices are read twice, once here for extents and again in loadGeometry.
    this.extents = computeExtents(arrayOfShort1);

    loadGeometry(paramString, arrayOfFloat1, arrayOfFloat2, arrayOfFloat3);
    this.appearances = new Appearance[1];
    this.appearances[0] = createAppearance(new ScreenImage(paramString + "texture.png"), paramBoolean);
  }

  void loadGeometry(String paramString, float[] paramArrayOfFloat1, float[] paramArrayOfFloat2, float[] paramArrayOfFloat3) {
    short[] arrayOfShort1 = loadVertices(paramString);
    arrayOfShort1 = offsetVertices(arrayOfShort1, paramArrayOfFloat1);
    arrayOfShort1 = scaleVertices(arrayOfShort1, paramArrayOfFloat2);
    VertexArray localVertexArray = new VertexArray(arrayOfShort1.length / 3, 3, 2);
    localVertexArray.set(0, arrayOfShort1.length / 3, arrayOfShort1);

    byte[] arrayOfByte = FileLoader.readBytes(paramString + "normals.dat");
    // Normals are bytes, one xyz triple each.
    VertexArray localVertexArray2 = new VertexArray(arrayOfByte.length / 3, 3, 1);
    localVertexArray2.set(0, arrayOfByte.length / 3, arrayOfByte);

    short[] arrayOfShort2 = loadTexCoords(paramString);
    for (int i = 0; i < arrayOfShort2.length; i++)
      arrayOfShort2[i] = ((short)(int)(arrayOfShort2[i] * paramArrayOfFloat3[i % 2]));
    VertexArray localVertexArray3 = new VertexArray(arrayOfShort2.length / 2, 2, 2);
    localVertexArray3.set(0, arrayOfShort2.length / 2, arrayOfShort2);

    this.vertices = new VertexBuffer();
    // Bias and texture scale of 1/255 and a position scale of 2/255 map the stored shorts into
    // model units.
    float[] arrayOfFloat = { 0.003921569F, 0.003921569F, 0.003921569F };
    this.vertices.setPositions(localVertexArray, 0.007843138F, arrayOfFloat);
    this.vertices.setNormals(localVertexArray2);
    this.vertices.setTexCoords(0, localVertexArray3, 0.003921569F, null);

    int[] arrayOfInt = FileLoader.readInts(paramString + "strip.dat");
    // A single strip list read from the file; the strips start at vertex 0.
    this.indices = new TriangleStripArray(0, arrayOfInt);
  }

  // Flips the v coordinate of each texture coordinate pair
  short[] loadTexCoords(String paramString) {
    short[] arrayOfShort = FileLoader.readShorts(paramString + "texture.dat");
    // Odd indices are v; 255 minus v turns image-top-down coordinates upside down for M3G.
    for (int i = 1; i < arrayOfShort.length; i += 2) {
      arrayOfShort[i] = ((short)(255 - arrayOfShort[i]));
    }
    return arrayOfShort;
  }

  Appearance createAppearance(ScreenImage paramTexture, boolean paramBoolean) {
    try {
      Image2D localImage2D;
      if (paramBoolean) {
        // With the flag set, the image is built from the raw pixel array; otherwise it is taken
        // straight from the platform image.
        localImage2D = new Image2D(99, paramTexture.getWidth(), paramTexture.getHeight());

        localImage2D.set(0, 0, paramTexture.getWidth(), paramTexture.getHeight(), ScreenImage.getPixelData(paramTexture));
      }
      else
      {
        localImage2D = new Image2D(99, paramTexture.image);
      }

      Texture2D localTexture2D = new Texture2D(localImage2D);
      localTexture2D.setFiltering(208, 210);
      localTexture2D.setWrapping(241, 241);
      localTexture2D.setBlending(228);
      Appearance localAppearance = new Appearance();
      localAppearance.setTexture(0, localTexture2D);
      Material localMaterial = new Material();
      // A negative color value packs all channels at full, so one color is white.
      localMaterial.setColor(1024, -1);
      localMaterial.setColor(4096, 0);
      localMaterial.setColor(2048, -5987164);
      localMaterial.setColor(8192, 8421504);
      localMaterial.setShininess(96.07843F);
      localAppearance.setMaterial(localMaterial);
      PolygonMode localPolygonMode = new PolygonMode();
      // The culling value selects back-face culling.
      localPolygonMode.setCulling(160);
      localAppearance.setPolygonMode(localPolygonMode);
      return localAppearance;
    } catch (Exception localException) {
      BitmapFont.showError(localException + "");
    }return null;
  }

  static short[] loadVertices(String paramString)
  {
    return FileLoader.readShorts(paramString + "vertices.dat");
  }

  public Mesh3D()
  {
  }
}
