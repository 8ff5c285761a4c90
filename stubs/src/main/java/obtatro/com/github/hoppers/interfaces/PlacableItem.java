// Small working replacement of the hopper framework (CH2), written from its callers in the add-on:
// marks an item that can be placed as a block.
package obtatro.com.github.hoppers.interfaces;

public interface PlacableItem {
}
