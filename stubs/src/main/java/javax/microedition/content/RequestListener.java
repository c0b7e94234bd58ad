/* Stand-in for the Content Handler API (JSR 211) RequestListener, for running the game
 * without it: the game only checks that this class exists. */
package javax.microedition.content;

public interface RequestListener {
}
