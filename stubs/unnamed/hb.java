// Stand-in for Fresco's BaseControllerListener (obfuscated name). The stand-in fetches no images, so
// it is never told of any.
package unnamed;

public class hb {
}
