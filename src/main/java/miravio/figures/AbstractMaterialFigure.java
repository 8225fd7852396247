package miravio.figures;

import miravio.helper.ITexture;
import miravio.math.Vector;

import javax.media.opengl.GL;

/**
 * Abstract figure class to support materials.
 */
public abstract class AbstractMaterialFigure extends AbstractFigure implements
		MaterialFigure {

	/** Holds the texture if provided for this figure */
	private ITexture texture = null;
	/** Holds the lightmap texture if provided for this figure */
	private ITexture lightmap = null;
	/**
	 * Holds material colors if given. Each one of them must be 4 params (RGBA)
	 */
	private Vector ambient, diffuse, emission, specular;
	/** Materialside to use */
	private int materialSide;
	/** If material is semi transparent. If not, opaque. */
	private boolean transparent = false;
	/**
	 * Holds the unlit color of this material. 3 or 4 parameters to be passed to
	 * gl.glColor-call.
	 */
	private Vector color;

	/**
	 * The defaults GL_ONE and GL_ZERO make the source replace the destination.
	 * setTransparent(true) alone therefore turns off depth writes but shows no visible blending
	 * until setBlendFunc supplies other factors.
	 */
	private int blendFuncSource = GL.GL_ONE;
	private int blendFuncDest = GL.GL_ZERO;
	private boolean generateS, generateT, generateR, generateQ;
	/**
	 * Generation modes default to GL_OBJECT_LINEAR and are sent only for coordinates whose
	 * generate flag is set.
	 */
	private int genModeS = GL.GL_OBJECT_LINEAR;
	private int genModeT = GL.GL_OBJECT_LINEAR;
	private int genModeR = GL.GL_OBJECT_LINEAR;
	private int genModeQ = GL.GL_OBJECT_LINEAR;
	private Vector eyePlaneS, eyePlaneT, eyePlaneR, eyePlaneQ;
	private Vector objectPlaneS, objectPlaneT, objectPlaneR, objectPlaneQ;

	/**
	 * Creates a new instance of AbstractMaterialFigure at position (0, 0, 0).
	 */
	public AbstractMaterialFigure() {
		this(0, 0, 0);
	}

	/**
	 * Creates a new instance of AbstractMaterialFigure at the specified
	 * position.
	 * 
	 * @param x x coordinate of the position
	 * @param y y coordinate of the position
	 * @param z z coordinate of the position
	 */
	public AbstractMaterialFigure(float x, float y, float z) {
		super(x, y, z);
	}

	/**
	 * Creates a new instance of AbstractMaterialFigure, takes and clones the
	 * attributes of the given figure.
	 * 
	 * @param matFig material figure to take and clone attributes from
	 */
	public AbstractMaterialFigure(AbstractMaterialFigure matFig) {
		super(matFig);

		// Color vectors are cloned, so changing them on one figure leaves the other unchanged. The
		// texture and lightmap references are shared by both figures.
		if (matFig.ambient != null) {
			ambient = matFig.ambient.clone();
		}

		blendFuncDest = matFig.blendFuncDest;
		blendFuncSource = matFig.blendFuncSource;

		if (matFig.color != null) {
			color = matFig.color.clone();
		}
		if (matFig.diffuse != null) {
			diffuse = matFig.diffuse.clone();
		}
		if (matFig.emission != null) {
			emission = matFig.emission.clone();
		}
		texture = matFig.texture;
		lightmap = matFig.lightmap;
		if (matFig.specular != null) {
			specular = matFig.specular.clone();
		}
		materialSide = matFig.materialSide;
		transparent = matFig.transparent;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * miravio.figures.AbstractFigure#beginDrawing(javax.media.opengl.GL)
	 */
	@Override
	protected void beginDrawing(GL gl) {
		/* enable Textures */
		setTextureActive(gl);

		/* set material states */
		setMaterialState(gl);

		/* Enable blending for transparent fill colors. */
		if (transparent) {
			// Depth writes are off while blending, so a transparent surface does not hide geometry
			// drawn after it. endDrawing disables blending and turns depth writes back on in the
			// reverse order.
			gl.glDepthMask(false);
			gl.glEnable(GL.GL_BLEND);
			gl.glBlendFunc(blendFuncSource, blendFuncDest);
		}

		super.beginDrawing(gl);
	}

	/**
	 * Active automatic texture coordinate generation and texture mapping of
	 * this figure.
	 * 
	 * @param gl The GL object to use
	 */
	private void setTextureActive(GL gl) {
		// Each coordinate is configured only when its generate flag is set. A plane that is null
		// or has fewer than four components is not sent, so the GL keeps the plane it already had
		// for that coordinate.
		if (generateS) {
			gl.glEnable(GL.GL_TEXTURE_GEN_S);
			gl.glTexGeni(GL.GL_S, GL.GL_TEXTURE_GEN_MODE, genModeS);
			if (eyePlaneS != null && eyePlaneS.size() > 3) {
				gl.glTexGenfv(GL.GL_S, GL.GL_EYE_PLANE, eyePlaneS.as4v(), 0);
			}
			if (objectPlaneS != null && objectPlaneS.size() > 3) {
				gl.glTexGenfv(GL.GL_S, GL.GL_OBJECT_PLANE, objectPlaneS.as4v(),
						0);
			}
		}
		if (generateT) {
			gl.glEnable(GL.GL_TEXTURE_GEN_T);
			gl.glTexGeni(GL.GL_T, GL.GL_TEXTURE_GEN_MODE, genModeT);
			if (eyePlaneT != null && eyePlaneT.size() > 3) {
				gl.glTexGenfv(GL.GL_T, GL.GL_EYE_PLANE, eyePlaneT.as4v(), 0);
			}
			if (objectPlaneT != null && objectPlaneT.size() > 3) {
				gl.glTexGenfv(GL.GL_T, GL.GL_OBJECT_PLANE, objectPlaneT.as4v(),
						0);
			}

		}
		if (generateR) {
			gl.glEnable(GL.GL_TEXTURE_GEN_R);
			gl.glTexGeni(GL.GL_R, GL.GL_TEXTURE_GEN_MODE, genModeR);
			if (eyePlaneR != null && eyePlaneR.size() > 3) {
				gl.glTexGenfv(GL.GL_R, GL.GL_EYE_PLANE, eyePlaneR.as4v(), 0);
			}
			if (objectPlaneR != null && objectPlaneR.size() > 3) {
				gl.glTexGenfv(GL.GL_R, GL.GL_OBJECT_PLANE, objectPlaneR.as4v(),
						0);
			}

		}
		if (generateQ) {
			gl.glEnable(GL.GL_TEXTURE_GEN_Q);
			gl.glTexGeni(GL.GL_Q, GL.GL_TEXTURE_GEN_MODE, genModeQ);
			if (eyePlaneQ != null && eyePlaneQ.size() > 3) {
				gl.glTexGenfv(GL.GL_Q, GL.GL_EYE_PLANE, eyePlaneQ.as4v(), 0);
			}
			if (objectPlaneQ != null && objectPlaneQ.size() > 3) {
				gl.glTexGenfv(GL.GL_Q, GL.GL_OBJECT_PLANE, objectPlaneQ.as4v(),
						0);
			}

		}

		// With both textures set, the texture goes to unit 0 and the lightmap to unit 1, which
		// leaves unit 1 active. With only one of them set, it is bound on whichever unit is
		// currently active.
		if (texture != null && lightmap != null) {
			gl.glActiveTexture(GL.GL_TEXTURE0);
			texture.activate(gl);
			gl.glActiveTexture(GL.GL_TEXTURE1);
			lightmap.activate(gl);
		} else if (texture != null) {
			texture.activate(gl);
		} else if (lightmap != null) {
			lightmap.activate(gl);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * miravio.figures.AbstractFigure#endDrawing(javax.media.opengl.GL)
	 */
	@Override
	protected void endDrawing(GL gl) {
		// The superclass ends first, which mirrors beginDrawing where it starts last. The state
		// set up around it is undone afterwards.
		super.endDrawing(gl);

		/* Disable blending if set. */
		if (transparent) {
			gl.glDisable(GL.GL_BLEND);
			gl.glDepthMask(true);
		}

		// disable the materialstate
		unsetMaterialState(gl);
		// disable the texture
		unsetTexture(gl);
	}

	/**
	 * Disable hold texture.
	 * 
	 * @param gl
	 */
	private void unsetTexture(GL gl) {
		if (texture != null && lightmap != null) {
			gl.glActiveTexture(GL.GL_TEXTURE0);
			texture.deactivate(gl);
			gl.glActiveTexture(GL.GL_TEXTURE1);
			lightmap.deactivate(gl);
			// Unit 0 is selected again after unit 1 was the last one touched, so code that runs
			// later binds to unit 0.
			gl.glActiveTexture(GL.GL_TEXTURE0);
		} else if (lightmap != null) {
			lightmap.deactivate(gl);
		} else if (texture != null) {
			texture.deactivate(gl);
		}
		if (generateS) {
			gl.glDisable(GL.GL_TEXTURE_GEN_S);
		}
		if (generateT) {
			gl.glDisable(GL.GL_TEXTURE_GEN_T);
		}
		if (generateR) {
			gl.glDisable(GL.GL_TEXTURE_GEN_R);
		}
		if (generateQ) {
			gl.glDisable(GL.GL_TEXTURE_GEN_Q);
		}
	}

	/**
	 * Disables the material state.
	 */
	private void unsetMaterialState(GL gl) {
		// This only zeroes the parameters that setMaterialState wrote, using an all-zero RGBA
		// rather than restoring earlier values. The unlit color set through glColor is left as it
		// is.
		Vector n = new Vector(0f, 0f, 0f, 0f);
		if (ambient != null && ambient.size() > 3) {
			gl.glMaterialfv(materialSide, GL.GL_AMBIENT, n.as4v(), 0);
		}
		if (diffuse != null && diffuse.size() > 3) {
			gl.glMaterialfv(materialSide, GL.GL_DIFFUSE, n.as4v(), 0);
		}
		if (emission != null && emission.size() > 3) {
			gl.glMaterialfv(materialSide, GL.GL_EMISSION, n.as4v(), 0);
		}
		if (specular != null && specular.size() > 3) {
			gl.glMaterialfv(materialSide, GL.GL_SPECULAR, n.as4v(), 0);
		}
	}

	/**
	 * Sets the material state.
	 */
	private void setMaterialState(GL gl) {
		// Material colors with fewer than four components are skipped without notice, and the GL
		// keeps its current value for that parameter.
		if (ambient != null && ambient.size() > 3) {
			gl.glMaterialfv(materialSide, GL.GL_AMBIENT, ambient.as4v(), 0);
		}
		if (diffuse != null && diffuse.size() > 3) {
			gl.glMaterialfv(materialSide, GL.GL_DIFFUSE, diffuse.as4v(), 0);
		}
		if (emission != null && emission.size() > 3) {
			gl.glMaterialfv(materialSide, GL.GL_EMISSION, emission.as4v(), 0);
		}
		if (specular != null && specular.size() > 3) {
			gl.glMaterialfv(materialSide, GL.GL_SPECULAR, specular.as4v(), 0);
		}
		// A color with fewer than three components is ignored. Three components go to glColor3fv,
		// and four or more go to glColor4fv.
		if (color != null && color.size() > 2) {
			if (color.size() == 3) {
				gl.glColor3fv(color.as3v(), 0);
			} else {
				gl.glColor4fv(color.as4v(), 0);
			}
		}
	}

	/** Returns the texture for this figure, if present */
	public ITexture getTexture() {
		return texture;
	}

	/** Sets a texture for this figure */
	public void setTexture(ITexture texture) {
		this.texture = texture;
	}

	/**
	 * Sets an individual ambient color for this material, needs to be 4
	 * parameters.
	 * 
	 * @param color color rgba to set.
	 */
	public void setAmbient(Vector color) {
		// The argument is cloned, so later changes to the caller's vector have no effect here. A
		// null argument throws NullPointerException.
		this.ambient = color.clone();
	}

	/**
	 * Sets an individual diffuse color for this material, needs to be 4
	 * parameters.
	 * 
	 * @param color color rgba to set.
	 */
	public void setDiffuse(Vector color) {
		this.diffuse = color.clone();
	}

	/**
	 * Sets an individual emission color for this material, needs to be 4
	 * parameters.
	 * 
	 * @param color color rgba to set.
	 */
	public void setEmission(Vector color) {
		this.emission = color.clone();
	}

	/**
	 * Sets an individual specular color for this material, needs to be 4
	 * parameters.
	 * 
	 * @param color color rgba to set.
	 */
	public void setSpecular(Vector color) {
		this.specular = color.clone();
	}

	/**
	 * Sets the material side to use for ambient, diffuse and so forth.
	 * 
	 * @param side GL_FRONT_AND_BACK etc
	 */
	public void setMaterialSide(int side) {
		this.materialSide = side;
	}

	/**
	 * Sets a flag to indicate if this figure uses semi-transparency or not.
	 * True, for making a figure semi transparent, false to disable.
	 * 
	 * @param transparent True, for making a figure semi transparent, false to
	 *        disable.
	 */
	public void setTransparent(boolean transparent) {
		this.transparent = transparent;
	}

	/**
	 * Sets the color for this object. Color defines the solid color for this
	 * object which will be used when not light is set. Otherwise this param is
	 * ignored and only ambient, diffuse and so on will be used for coloring.
	 * 
	 * @param color Color to use
	 */
	public void setColor(final Vector color) {
		this.color = color.clone();
	}

	/**
	 * sets a new blending function to use if transparency is enabled for this
	 * object. Must be called with valid GL parameters.
	 * 
	 * @param sourceFactor source blending factor
	 * @param destFactor destination blending factor
	 */
	public void setBlendFunc(int sourceFactor, int destFactor) {
		this.blendFuncSource = sourceFactor;
		this.blendFuncDest = destFactor;
	}

	/**
	 * @return the transparent
	 */
	public boolean isTransparent() {
		return transparent;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * miravio.figures.MaterialFigure#setLightmap(miravio.helper
	 * .ITexture)
	 */
	public void setLightmap(ITexture lightmap) {
		this.lightmap = lightmap;
	}

	/**
	 * @return the lightmap
	 */
	public ITexture getLightmap() {
		return lightmap;
	}

	public void setGenerateTexCoordS(boolean generateS) {
		this.generateS = generateS;
	}

	public void setGenerateTexCoordT(boolean generateT) {
		this.generateT = generateT;
	}

	public void setGenerateTexCoordR(boolean generateR) {
		this.generateR = generateR;
	}

	public void setGenerateTexCoordQ(boolean generateQ) {
		this.generateQ = generateQ;
	}

	public void setGenerationModeTexCoordS(int genModeS) {
		this.genModeS = genModeS;
	}

	public void setGenerationModeTexCoordT(int genModeT) {
		this.genModeT = genModeT;
	}

	public void setGenerationModeTexCoordR(int genModeR) {
		this.genModeR = genModeR;
	}

	public void setGenerationModeTexCoordQ(int genModeQ) {
		this.genModeQ = genModeQ;
	}

	/**
	 * This only takes effect when generation for S is enabled and the vector has at least four
	 * components. A null argument throws NullPointerException.
	 */
	public void setEyePlaneS(Vector params) {
		this.eyePlaneS = params.clone();
	}

	public void setEyePlaneT(Vector params) {
		this.eyePlaneT = params.clone();
	}

	public void setEyePlaneR(Vector params) {
		this.eyePlaneR = params.clone();
	}

	public void setEyePlaneQ(Vector params) {
		this.eyePlaneQ = params.clone();
	}

	public void setObjectPlaneS(Vector params) {
		this.objectPlaneS = params.clone();
	}

	public void setObjectPlaneT(Vector params) {
		this.objectPlaneT = params.clone();
	}

	public void setObjectPlaneR(Vector params) {
		this.objectPlaneR = params.clone();
	}

	public void setObjectPlaneQ(Vector params) {
		this.objectPlaneQ = params.clone();
	}
}
