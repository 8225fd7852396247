/*
 * Builds a furnished room as a scene graph. init first fetches the wood and stone textures,
 * because each part takes its texture when it is created. It then adds four stone walls, a floor
 * and a roof, then one table group, and calls the parent's init only after every child exists. The
 * table and chair are each built once as a prototype mesh kept in a field, and later requests
 * clone that prototype and move the clone.
 */
package miravio.figures;

import miravio.helper.ITexture;
import miravio.helper.TextureManager;
import miravio.math.Vector;

import javax.media.opengl.GL;

public class Room extends Mesh {

	private TextureManager tex;
	/**
	 * Prototype chair, null until the first addChair call builds it; every chair added to the
	 * scene is a clone of it.
	 */
	private Mesh chair;
	private Mesh table;

	private ITexture woodTex;
	private ITexture stoneTex;

	public Room(TextureManager tex) {
		super();
		this.tex = tex;
	}

	@Override
	public void init(GL gl) {
		woodTex = tex.get(gl, "wood");
		stoneTex = tex.get(gl, "stone");

		addWalls(gl);
		// The group sits at (20, 1, -10); a null orientation leaves it unrotated.
		addTableGroup(gl, new Vector(20f, 1.0f, -10f), null);

		super.init(gl);
	}

	/**
	 * Places one table and ten chairs in group-local coordinates. The table is offset by (1, 0,
	 * -1). One chair stands at the near end, four stand along each long side turned 90 about y in
	 * opposite directions, and one stands at the far end turned 180.
	 */
	private void addTableGroup(GL gl, Vector position, Vector orientation) {
		Mesh tableGroup = new Mesh();
		tableGroup.setPosition(position);
		addTable(tableGroup, gl, new Vector(1.0f, 0.0f, -1.0f));

		addChair(tableGroup, gl, new Vector(2.0f, 0.0f, 0.0f), null);

		addChair(tableGroup, gl, new Vector(4.0f, 0.0f, -1.5f), new Vector(
				90.0f, 0.0f, 1.0f, 0.0f));
		addChair(tableGroup, gl, new Vector(4.0f, 0.0f, -3.0f), new Vector(
				90.0f, 0.0f, 1.0f, 0.0f));
		addChair(tableGroup, gl, new Vector(4.0f, 0.0f, -4.5f), new Vector(
				90.0f, 0.0f, 1.0f, 0.0f));
		addChair(tableGroup, gl, new Vector(4.0f, 0.0f, -6.0f), new Vector(
				90.0f, 0.0f, 1.0f, 0.0f));

		addChair(tableGroup, gl, new Vector(0.0f, 0.0f, -1.5f), new Vector(
				90.0f, 0.0f, -1.0f, 0.0f));
		addChair(tableGroup, gl, new Vector(0.0f, 0.0f, -3.0f), new Vector(
				90.0f, 0.0f, -1.0f, 0.0f));
		addChair(tableGroup, gl, new Vector(0.0f, 0.0f, -4.5f), new Vector(
				90.0f, 0.0f, -1.0f, 0.0f));
		addChair(tableGroup, gl, new Vector(0.0f, 0.0f, -6.0f), new Vector(
				90.0f, 0.0f, -1.0f, 0.0f));

		addChair(tableGroup, gl, new Vector(2.0f, 0.0f, -8.0f),
				new Vector(180.0f, 0.0f, 1.0f, 0.0f));
		addChild(tableGroup);
		// Applied after attaching: the four components of orientation are read as the angle
		// followed by axis x, y and z.
		if (orientation != null)
			tableGroup.rotate(orientation.get(0), orientation.get(1), orientation.get(2), orientation.get(3));
	}

	/**
	 * On the first call, the built table itself becomes the group's child as well as the
	 * prototype; later calls add a clone moved to position. The legs stand at the corners of a
	 * 1.75 by 6 rectangle, and the 6.2 long top receives height (1.08, the leg height) as its
	 * second trailing argument.
	 */
	private void addTable(Mesh group, GL gl, Vector position) {
		if (table == null) {
			float length = 6f;
			float width = 1.95f;
			float height = 1.08f;
			table = new Mesh();
			Cuboid leg = new Cuboid(0.2f, 1.08f, 0.2f, false);
			leg.setTexture(woodTex);

			// leg1
			table.addChild(leg);
			// leg2
			leg = leg.clone();
			leg.setPosition(1.75f, 0f, 0f);
			table.addChild(leg);
			// leg3
			leg = leg.clone();
			leg.setPosition(1.75f, 0f, -length);
			table.addChild(leg);
			// leg4
			leg = leg.clone();
			leg.setPosition(0f, 0f, -length);
			table.addChild(leg);
			table.setPosition(position);

			// table plane
			Cuboid plane = new Cuboid(width, 0.1f, length + 0.2f, false, 0f,
					height, 0f);
			plane.setTexture(woodTex);
			table.addChild(plane);
			group.addChild(table);
		} else {
			Mesh clone = table.clone();
			clone.setPosition(position);
			group.addChild(clone);
		}
	}

	/**
	 * The first call builds the prototype from four 0.6-high legs on a 0.4 square, a 0.6 by 0.6
	 * seat and a back. Unlike addTable, both branches add only a clone, rotated when orientation
	 * is not null.
	 */
	private void addChair(Mesh mesh, GL gl, Vector position,
			Vector orientation) {
		if (chair == null) {
			chair = new Mesh();
			Cuboid leg = new Cuboid(0.2f, 0.6f, 0.2f, false);
			leg.setTexture(woodTex);

			// leg1
			chair.addChild(leg);
			// leg2
			leg = leg.clone();
			leg.setPosition(0.4f, 0f, 0f);
			chair.addChild(leg);
			// leg3
			leg = leg.clone();
			leg.setPosition(0.4f, 0f, -0.4f);
			chair.addChild(leg);
			// leg4
			leg = leg.clone();
			leg.setPosition(0f, 0f, -0.4f);
			chair.addChild(leg);

			// chair plane
			Cuboid plane = new Cuboid(0.6f, 0.1f, 0.6f, false, 0f, 0.6f, 0f);
			plane.setTexture(woodTex);
			chair.addChild(plane);

			// chair back
			Cuboid back = new Cuboid(0.6f, 1f, 0.12f, false, 0f, 0.6f, 0.12f);
			back.setTexture(woodTex);
			chair.addChild(back);
			chair.setPosition(position);
			Mesh clone = chair.clone();
			if (orientation != null)
				clone.rotate(orientation.get(0), orientation.get(1), orientation.get(2), orientation.get(3));
			mesh.addChild(clone);
		} else {
			Mesh clone = chair.clone();
			clone.setPosition(position);
			if (orientation != null)
				clone.rotate(orientation.get(0), orientation.get(1), orientation.get(2), orientation.get(3));
			mesh.addChild(clone);
		}
	}

	/**
	 * Side walls at x 0 and 50, front and back walls 51 wide at z 1 and -50; floor and roof are 49
	 * wide at x 1, filling the gap between the side walls, at heights 0 and 19.
	 */
	private void addWalls(GL gl) {
		// left wall
		Cuboid left = new Cuboid(1, 20, 50, false);
		left.setTexture(stoneTex);
		addChild(left);

		// right wall
		Cuboid right = left.clone();
		right.setPosition(50, 0, 0);
		addChild(right);

		// front wall
		Cuboid front = new Cuboid(51, 20, 1, false);
		front.setTexture(stoneTex);
		addChild(front);
		front.setPosition(0, 0, 1);

		// back wall
		Cuboid back = front.clone();
		back.setPosition(0, 0, -50);
		addChild(back);

		// floor
		Cuboid bottom = new Cuboid(49, 1, 50, false);
		bottom.setTexture(tex.get(gl, "rock"));
		bottom.setPosition(1, 0, 0);
		addChild(bottom);

		// roof
		Cuboid top = bottom.clone();
		top.setPosition(1, 19, 0);
		top.setTexture(tex.get(gl, "carpet"));
		addChild(top);

	}

}
