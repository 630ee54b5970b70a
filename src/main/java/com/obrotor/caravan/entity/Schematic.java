package com.obrotor.caravan.entity;

/**
 * A cuboid of blocks as in MCEdit .schematic files: ids and data indexed by
 * (y * length + z) * width + x.
 */
public class Schematic {

	private short width;
	private short height;
	private short length;
	private byte[] blocks;
	private byte[] data;
	
	/**
	 * The arrays are kept as given, not copied; each must hold width * height * length entries.
	 */
	public Schematic(short width, short height, short length, byte[] blocks, byte[] data) {
		this.width = width;
		this.height = height;
		this.length = length;
		this.blocks = blocks;
		this.data = data;
	}
	
	public short getWidth() {
		return this.width;
	}
	
	public short getHeight() {
		return this.height;
	}
	
	public short getLength() {
		return this.length;
	}
	
	/**
	 * This is the live array, which setBlocks writes through to record replaced blocks.
	 */
	public byte[] getBlocks() {
		return this.blocks;
	}
	
	public byte[] getData() {
		return this.data;
	}
}
