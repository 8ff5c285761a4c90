// Small working replacement of the hopper framework (CH2), written from its callers in the add-on:
// the framework's own plugin.
package obtatro.com.github.hoppers;

public class ComparableHoppersPlugin extends CH2_Plugin {
}
