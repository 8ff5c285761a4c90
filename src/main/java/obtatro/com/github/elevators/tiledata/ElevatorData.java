/*
 * Tracks one placed elevator block, keeps its settings in a per-world "elevators" SQL table, and
 * links it to other elevators with the same owner inside a configured box. think runs periodically
 * and calls updateTiles. updateTiles queries nearby rows and passes them to loadTargets, which
 * picks the nearest elevator above and below and builds a sorted destination list for the menu.
 * load reads the stored name, owner and material and then refreshes the links, while save writes
 * them back. sendPlayer checks for standing room before moving a player, and OnBlockBreak deletes
 * the rows and drops an item that carries the name and material.
 */
package obtatro.com.github.elevators.tiledata;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.player.PlayerTeleportEvent;

import obtatro.com.github.elevators.CHElevatorPlugin;
import obtatro.com.github.elevators.gui.MainMenu;
import obtatro.com.github.elevators.items.ElevatorBlock;
import obtatro.com.github.hoppers.CH2_Plugin;
import obtatro.com.github.hoppers.helpers.NBTHelper;
import obtatro.com.github.hoppers.helpers.SQLHelper;
import obtatro.com.github.hoppers.helpers.Util;
import obtatro.com.github.hoppers.helpers.WorldManager;
import obtatro.com.github.hoppers.tiledata.TileData;

public class ElevatorData extends TileData {
	/**
	 * The query links only rows whose stored owner string matches this one. A null owner is
	 * queried and saved as an empty string, so unowned elevators link to each other.
	 */
	private UUID owner = null;
	
	public String customName = "";
	public boolean hasCustomName = false;
	public short materialByte = 0;
	public Material material = Material.EMERALD;
	
	/**
	 * Nearest linked elevator above and below by straight-line distance. Both are reset on each
	 * refresh and stay null when there is none.
	 */
	private ElevatorData up, down;
	
	/**
	 * Null until the first refresh; ShowGUI treats null the same as an empty list.
	 */
	private List<ElevatorData> destinations;
	 
	/**
	 * Rebuilt by setName so the menu shows the new name.
	 */
	private MainMenu gui = new MainMenu(this);
	
	public ElevatorData(Block b){
		super(b);
	}
	
	public void setName(String name){
		// A null name and an empty name both clear the custom name.
		this.hasCustomName = name != null && !name.isEmpty();
		this.customName = hasCustomName ? name: "";
		this.gui.destroy();
		this.gui = new MainMenu(this);
	}
	
	public void setOwner(Player p){
		this.owner = p.getUniqueId();
	}
	
	public boolean think(){
		updateTiles();
		// The next run is set getUpdateRate() ticks after the current world tick counter.
		this.nextTick = WorldManager.getTickCounter() + ElevatorBlock.getUpdateRate();
		return true;
	}
	
	public void updateTiles(){
		World world = block.getWorld(); try{
			Connection connection = SQLHelper.getConnection(world.getName());
			// With no connection for this world, the previous links and destinations stay as they
			// were.
			if(connection == null) return;
			PreparedStatement statment = connection.prepareStatement("SELECT * FROM elevators WHERE blockX >= ? AND blockX <= ? AND blockY >= ? AND blockY <= ? AND blockZ >= ? AND blockZ <= ? AND owner = ?;");	
			int x = block.getX(), y = block.getY(), z = block.getZ();
			int yRange = ElevatorBlock.getYRange(), xzRange = ElevatorBlock.getXZRange();
			
			// The box is inclusive: at (10,64,10) with xzRange 5 and yRange 20, rows with x 5..15,
			// y 44..84 and z 5..15 match.
			statment.setInt(1, x - xzRange); statment.setInt(2, x + xzRange);
			statment.setInt(3, y - yRange); statment.setInt(4, y + yRange);
			statment.setInt(5, z - xzRange); statment.setInt(6, z + xzRange);
			statment.setString(7, owner != null ? owner.toString() : "");
			loadTargets(world, statment.executeQuery());
			statment.close();
			this.gui.refresh();
		} catch(SQLException e){ e.printStackTrace();
		} catch(Exception e){ e.printStackTrace(); }
	}

	private void loadTargets(World world, ResultSet results) throws SQLException{
		up = down = null;
		// With these starting bounds, an elevator must be closer than 256 blocks to become up or
		// down.
		double min = 256, max = -256;
		List<ElevatorData> targetsByDistance = new ArrayList<ElevatorData>();
		HashMap<ElevatorData, Double> distances = new HashMap<ElevatorData, Double>();
		
		Block b;
		while(results.next()){
			b = world.getBlockAt(results.getInt("blockX"), results.getInt("blockY"), results.getInt("blockZ"));
			if(b == null) continue;
			TileData tile = Util.getTileData(b);
			// A row counts only when a registered ElevatorData other than this one sits at that
			// position.
			if(tile != null && tile != this && tile instanceof ElevatorData){
				double distance = block.getLocation().distance(b.getLocation());
				double y = b.getY();
				// Same level counts as zero, elevators above get a negative distance
				if(y == block.getY()){
					distance = 0;
				} else if( y > block.getY()){
					distance = -distance;
				}
				ElevatorData eTile = (ElevatorData)tile;
				targetsByDistance.add(eTile);
				distances.put(eTile, distance);
				// Distances above are negative, so the largest one is the nearest above. From
				// (0,64,0), elevators at (3,68,0) and (0,70,0) give -5 and -6, so the first
				// becomes up.
				if( y > block.getY() && distance > max){
					max = distance;
					up = eTile;
				} else if(y < block.getY() && distance < min){
					min = distance;
					down = eTile;
				}
			}
		}
		
		results.close();
		// The order runs from the farthest elevator above, through same level, to the nearest and
		// then farthest below. The sort is stable, so equal distances keep the query order.
		Collections.sort(targetsByDistance, new Comparator<ElevatorData>() {
		    @Override
		    public int compare(final ElevatorData a, final ElevatorData b) {
		        return Double.compare(distances.get(a), distances.get(b));
		    }
		});
		
		distances.clear();
		// The list is replaced on every refresh rather than edited in place.
		destinations = targetsByDistance;
	}
	
	public boolean hasCustomName(){
		return hasCustomName;
	}
	
	public String getCustomName(){
		// The configured floor name is used unless a custom name is set. For example, "Floor %y%"
		// at y 64 becomes "Floor 64".
		String name = ElevatorBlock.getFloorName();
		if(this.hasCustomName) name = this.customName;
		return
			 name
				.replaceAll("%x%", this.block.getX() + "")
				.replaceAll("%y%", this.block.getY() + "")
				.replaceAll("%z%", this.block.getZ() + "");
	}
	
	public ElevatorData getUp(){
		return this.up;
	}
	
	public ElevatorData getDown(){
		return this.down;
	}
	
	public void ShowGUI(Player p){
		// Null or empty destinations mean the player gets the out-of-order message instead of a
		// menu.
		if(this.destinations == null || this.destinations.size() == 0) {
			p.sendMessage(((CH2_Plugin) CHElevatorPlugin.getPlugin()).getLangueSetting("out-of-order"));
			return;
		}
		this.gui.showGUI(p);
	}
	
	public void sendPlayer(Player p, ElevatorData elevatorData, String lang){
		if(p == null) return;
		// The target must still be a stone button. Otherwise the floor name goes into the message
		// only if the target block is known.
		if(elevatorData == null || elevatorData.block == null || elevatorData.block.getType() != Material.STONE_BUTTON) {
			String floor = elevatorData != null && elevatorData.block != null ? elevatorData.getCustomName() : "";
			p.sendMessage(((CH2_Plugin) CHElevatorPlugin.getPlugin()).getLangueSetting("no-dest-found").replace("%floor%", floor));
			return;
		}
		// space counts the button block plus up to four free blocks above it and up to four free
		// blocks below it.
		int space = 1;
		Block block;
		int i;
		block = elevatorData.block.getRelative(BlockFace.UP);
		for (i = 0; i <= 3; i++) {
			if (block == null || block.getType().isSolid()) break;
			block = block.getRelative(BlockFace.UP);
			space++;
		}
		block = elevatorData.block.getRelative(BlockFace.DOWN);
		// After this loop, block is the first solid block below, or the fifth block down when all
		// four are free.
		for (i = 0; i <= 3; i++) {
			if (block == null || block.getType().isSolid()) break;
			block = block.getRelative(BlockFace.DOWN);
			space++;
		}
		
		// This moves to the lowest free block. With a button at y 65, air at 64, 66 and 67, and
		// solid blocks at 63 and 68, space is 4, block lands at y 64, and the player goes to y
		// 65.5.
		block = block.getRelative(BlockFace.UP);
		if(space < 3 || block == null || block.getType().isSolid()) {
			p.sendMessage(((CH2_Plugin) CHElevatorPlugin.getPlugin()).getLangueSetting("no-valid-space").replace("%floor%", elevatorData.getCustomName()));
			return;
		}
		// A refused teleport gets the same message as too little room.
		if(!p.teleport(block.getLocation().add(0, 1.5,0), PlayerTeleportEvent.TeleportCause.ENDER_PEARL)) {
			p.sendMessage(((CH2_Plugin) CHElevatorPlugin.getPlugin()).getLangueSetting("no-valid-space").replace("%floor%", elevatorData.getCustomName()));
			return;
		}
		// Opens the destination's menu so the player can choose the next floor from there.
		elevatorData.ShowGUI(p);
		p.sendMessage(((CH2_Plugin) CHElevatorPlugin.getPlugin()).getLangueSetting(lang).replace("%floor%", elevatorData.getCustomName()));
	}
	
	public List<ElevatorData> getDestinations(){
		return this.destinations;
	}
	
	@Override
	public void save(){
		super.save(); try{
			// The row is created first so the UPDATE has a row to change.
			SQLHelper.addRowForBlock("elevators", block);
			Connection connection = SQLHelper.getConnection(block.getWorld().getName());
			if(connection == null) return;
			PreparedStatement statment = connection.prepareStatement("UPDATE elevators SET name = ?, owner = ?, material = ?, material_byte = ? WHERE blockX = ? AND blockY = ? AND blockZ = ?;");	
			
			statment.setString(1, this.hasCustomName ? this.customName : "");
			statment.setString(2, this.owner != null ? this.owner.toString() : "");
			statment.setString(3, this.material.toString());
			// The short byte is widened to a long for the column.
			statment.setLong(4, this.materialByte);
			statment.setInt(5, this.block.getX());
			statment.setInt(6, this.block.getY());
			statment.setInt(7, this.block.getZ());
			
			statment.execute();
			statment.close();
			
		} catch(SQLException e){ e.printStackTrace(); }
	}
	
	@Override
	public void load(){
		super.load(); try{
			Connection connection = SQLHelper.getConnection(block.getWorld().getName());
			if(connection == null) return;
			PreparedStatement statment = connection.prepareStatement("SELECT * FROM elevators WHERE blockX = ? AND blockY = ? AND blockZ = ?;");
			statment.setInt(1, this.block.getX());
			statment.setInt(2, this.block.getY());
			statment.setInt(3, this.block.getZ());
			ResultSet results = statment.executeQuery();
			if (results.next()) {
				String name = results.getString("name");
				// Applied as placing does, so the menu titles show the stored name.
				this.setName(name);
				
				String uuid = results.getString("owner");
				// An empty owner string leaves owner null.
				if(uuid != null && !uuid.isEmpty()) this.owner = UUID.fromString(uuid);
				
				// Missing or unknown material names fall back to emerald through setMaterial.
				this.setMaterial(results.getString("material"), results.getShort("material_byte"));
			}
			results.close();
			statment.close();
		} catch(SQLException e){ e.printStackTrace(); }
		// Runs after the owner is known, because the link query filters by owner. It is skipped
		// only when the early return for a missing connection is taken.
		this.updateTiles();
	}
	
	public void setMaterial(String value, short mbyte){
		material = Material.EMERALD;
		materialByte = mbyte;
		// If valueOf throws for a null or unknown name, the emerald default set above is kept.
		try { material = Material.valueOf(value); } catch(Exception e){}
	}
	
	public Material getMaterial(){
		return this.material != null ? this.material : Material.EMERALD;
	}
	
	public short getByte(){
		return this.materialByte;
	}
	
	public void OnBlockBreak(Cancellable event, Block broken, boolean exploded){
	    SQLHelper.removeEntry("placed", block);
	    SQLHelper.removeEntry("elevators", block);
	    WorldManager.unregister(block);
	    // An item drops unless the block exploded and the upgrade turns off drops on explosion.
	    if(!exploded || ElevatorBlock.upgrade.dropOnExplosion()){
	    	NBTHelper item = ElevatorBlock.upgrade.newItem();
	    	// These NBT values let the dropped item carry the custom name and material.
	    	if (this.hasCustomName) {
				item.setNBTBool("hasCustomName", true);
				item.setNBTString("CustomName", this.customName);
			}
	    	item.setNBTInt("CustomMaterialByte", this.materialByte);
			item.setNBTString("CustomMaterial", this.material.name());
	    	this.block.getWorld().dropItem(block.getLocation(), item.asBuckitItem());
	    }
	}
}
