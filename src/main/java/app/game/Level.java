package app.game;

import app.engine.StaticBlock;
import app.engine.SwingingBlock;
import com.taltavik.platform.DynamicArray;
import com.taltavik.platform.FileLoader;

/**
 * The lot's models, loaded once, and the layout of level mapIndex, read from
 * /levels/level<mapIndex>.txt: one object a line, "type x z rotation" (201 car start, 203 barrier
 * arm on the pole before it, 204 pole, 206 arrow sign, 207 parking spot, 208 board, 209 roadblock,
 * 210 static block).
 */
public final class Level
{
    public static int mapIndex = 1;
    public static DynamicArray parkingSpots;
    static Mesh arrowSignModel;
    static Mesh parkingRectangleModel;
    static Mesh roadblockModel;
    static Mesh leverPoleModel;
    static Mesh parkingBoardModel;
    static Mesh groundModel;
    public static Mesh staticBlock;
    public static Mesh movingBlock;
    public static Mesh swingingBlock;

    /** Fills World.objects (after the car that is already there) and parkingSpots, and places the car. */
    static void load()
    {
        // Models load on the first level only. The ground is loaded last, so if a load fails, all
        // of them are tried again next time.
        if (groundModel == null)
        {
            arrowSignModel = model("arrowSign");
            parkingRectangleModel = model("parkingRectangle");
            roadblockModel = model("roadblock");
            leverPoleModel = model("leverPole");
            parkingBoardModel = model("parkingBoard");
            staticBlock = model("staticBlock");
            swingingBlock = model("swingingBlock");
            // the barrier's pole is the moving block
            movingBlock = leverPoleModel;
            groundModel = model("ground");
        }
        // A new list for each level, so no spots carry over.
        parkingSpots = new DynamicArray();
        String[] fields = split(FileLoader.readText("/levels/level" + mapIndex + ".txt"));
        // A 203 barrier arm is tied to the last object added before it, the pole on the line
        // above. It is null if the arm comes first.
        Entity previous = null;
        // Lines are split on whitespace, so only the count of fields matters. A trailing group of
        // fewer than four fields is ignored.
        for (int i = 0; i + 3 < fields.length; i += 4)
        {
            float x = Float.parseFloat(fields[i + 1]);
            float z = Float.parseFloat(fields[i + 2]);
            int rotation = Integer.parseInt(fields[i + 3]);
            Entity entity = null;
            // An unknown type adds nothing, and a number that fails to parse throws
            // NumberFormatException.
            switch (Integer.parseInt(fields[i]))
            {
                // The car start adds no object, so it never becomes previous.
                case 201:
                    Game.player.placeAt(x, z, rotation);
                    break;
                case 203:
                    entity = new SwingingBlock(previous);
                    break;
                case 204:
                    entity = new ModelSprite(x, z, rotation);
                    break;
                case 206:
                    entity = new SceneObject(x, z, rotation);
                    break;
                case 207:
                    entity = new CarObject(x, z, rotation);
                    parkingSpots.add(entity);
                    break;
                case 208:
                    entity = new TransformedSprite(x, z, rotation);
                    break;
                case 209:
                    entity = new Roadblock(x, z, rotation);
                    break;
                case 210:
                    entity = new StaticBlock(x, z, rotation);
                    break;
            }
            if (entity != null)
            {
                World.objects.add(entity);
                previous = entity;
            }
        }
    }

    private static Mesh model(String name)
    {
        return new Mesh("/models/" + name + "/", null, null, null, null, null, false);
    }

    private static String[] split(String text)
    {
        java.util.Vector fields = new java.util.Vector();
        int start = -1;
        for (int i = 0; i <= text.length(); i++)
        {
            // Any character up to space, including tabs and line breaks, separates fields. The
            // position past the end closes the last one, and empty text gives no fields.
            boolean blank = i == text.length() || text.charAt(i) <= ' ';
            if (blank && start != -1)
            {
                fields.addElement(text.substring(start, i));
                start = -1;
            }
            else if (!blank && start == -1)
            {
                start = i;
            }
        }
        String[] result = new String[fields.size()];
        fields.copyInto(result);
        return result;
    }
}
