// Stand-in of the Bukkit 1.13.2 API: a 3x3 recipe, its ingredients by shape letter.
package org.bukkit.inventory;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;

public class ShapedRecipe {
	private final NamespacedKey key;
	private final ItemStack result;
	private final Map<Character, Material> ingredients = new HashMap<>();

	public ShapedRecipe(NamespacedKey key, ItemStack result) {
		this.key = key;
		this.result = result;
	}

	/** The stand-in crafts nothing, so it keeps only the ingredients by letter. */
	public ShapedRecipe shape(String... rows) {
		return this;
	}

	public ShapedRecipe setIngredient(char letter, Material material) {
		// Any letter is kept; Bukkit throws unless the shape holds it.
		ingredients.put(letter, material);
		return this;
	}

	public NamespacedKey getKey() { return key; }
	public ItemStack getResult() { return result; }

	/** Host part: the letter's material, as the server matches it. */
	public Material getIngredient(char letter) { return ingredients.get(letter); }
}
