/*
 * Turns a surface data model into a colored grid: each z value passes through the z axis mapper
 * into a NormalizedMatrix, and each cell is painted with the palette entry picked by that value.
 * The matrix is built in the constructor and rebuilt on every data model change, so drawing only
 * reads cached values. A planar mapper with an available component is drawn as one scaled
 * indexed-color image; any other case is drawn cell by cell as projected quadrilaterals. The
 * palette defaults to 128 colors and can be replaced at any time.
 */
package lt.selmera.chart.chart2D;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.IndexColorModel;
import java.awt.image.MemoryImageSource;

import lt.selmera.chart.AbstractChartSeries;
import lt.selmera.chart.AxisMapper;
import lt.selmera.chart.ChartDataModelChangeEvent;
import lt.selmera.chart.NormalizedMatrix;
import lt.selmera.chart.NormalizedPoint;
import lt.selmera.chart.PlaneMapper;
import lt.selmera.chart.SimpleSurfaceChartDataModel;
import lt.selmera.chart.SurfaceChartDataModel;
import lt.selmera.chart.mapper.NullAxisMapper;
import lt.selmera.chart.util.Graphics2DFallback;

/**
 * A density map implementation.
 * 
 */
public class DensityMap extends AbstractChartSeries {
	
	protected final PlaneMapper mapper;
	/**
	 * Rebuilt by fillMatrix; the drawing code multiplies each z cell by palette.length - 1 to get
	 * a color index, so the cells must stay within 0..1.
	 */
	protected NormalizedMatrix matrix;
	protected final AxisMapper zMapper;
	protected final SurfaceChartDataModel model;
	
	/**
	 * Stored as given; drawAsImage turns its entries into an indexed color model whose indices are
	 * written as single bytes.
	 */
	protected Color[] palette;
	
	/**
	 * Sets the desired color palette.
	 */
	public void setPalette ( Color[] newPalette ) {
		palette = newPalette;
	}
	
	/**
	 * Creates a default color palette.
	 */
	public static Color[] createDefaultPalette ( int paletteSize ) {
		Color[] newPalette = new Color[paletteSize];
		
		float[] startColor = { 120.0f/256.0f, 250.0f/256.0f, 10.0f/256.0f };
		float[] endColor = { 45.0f/256.0f, 240.0f/256.0f, 255.0f/256.0f };
		
		float[] helper = new float[3];
		
		for ( int i = 0; i < newPalette.length; i++ ) {
			// Position of entry i along the palette, from 0 at the first entry to 1 at the last.
			float value = ((float)i)/(newPalette.length - 1);
			
			// Hue runs from the start hue to one full turn past the end hue: at value 0 it is
			// 120/256 ≈ 0.469, at value 1 it is 45/256 + 1 ≈ 1.176, which wraps below to ≈ 0.176.
			helper[0] = value*(endColor[0] - startColor[0] + 1.0f) + startColor[0];
			// Saturation runs the other way, from the end color's value at the first entry to the
			// start color's value at the last.
			helper[1] = value*(startColor[1] - endColor[1]) + endColor[1];
			helper[2] = value*(endColor[2] - startColor[2]) + startColor[2];
			
			if ( helper[0] > 1.0f ) helper[0] -= 1.0f;
			newPalette[i] = Color.getHSBColor(helper[0], helper[1], helper[2]);
		}
		
		return newPalette;
	}
	
	/**
	 * Creates a gray scale palette.
	 */
	public static Color[] createGrayPalette( int paletteSize, float from, float to ) {
		Color[] newPalette = new Color[paletteSize];
		
		for ( int i = 0; i < newPalette.length; i++ ) {
			// Linear ramp scaled to 0..255 and truncated; for size 3 with 0.5 to 1.0 the levels
			// are 127, 191 and 255.
			int grayLevel = (int) ((from + (to - from)*i/(newPalette.length-1))*255.0f);
			newPalette[i] = new Color(grayLevel, grayLevel, grayLevel);
		}
		
		return newPalette;
	}
	
	/**
	 * Creates a gray scale palette with gray level range from 0.5 to 1.0.
	 */
	public static Color[] createGrayPalette( int paletteSize) {
		return createGrayPalette(paletteSize, 0.5f, 1.0f); 
	}
	
	private void fillMatrix() {
		// Grid size comes from the model each time, so a change in grid width is picked up on the
		// next refill.
		matrix = new NormalizedMatrix(model.getXGridWidth(), model.getYGridWidth());
		for ( int i = 0; i < matrix.resolutionX; i++ ) {
			for ( int j = 0; j < matrix.resolutionY; j++ ) {
				matrix.z[i][j] = zMapper.map(model.getZValueAt(i,j));
			}
		}
	}
	
	/**
	 * Refills the matrix before passing the event on, so whatever the base class does afterwards
	 * sees the new values.
	 */
	protected void handleDataModelChangeEvent( ChartDataModelChangeEvent event ) {
 		fillMatrix();
		super.handleDataModelChangeEvent(event);
	}

	public void draw( Graphics g ) {
		// Nothing is drawn in draft mode.
		if ( chart().isDraftMode() ) {
			return;
		}
		Graphics2DFallback.instance.setRenderingHints(g, style.getRenderingHints());
		
		// planar maps are drawn as one scaled image when a component is available
		if ( mapper instanceof PlaneMapper2D && (chart().container().getComponent()) != null ) {
			drawAsImage(g);
		} else {
			drawCells(g);
		}
	}
	
	private void drawCells( Graphics g ) {
		// Passed as the third argument to every map call below.
		NormalizedPoint zeroPlaneOffset = mapper.map(0.0, 0.0);

		Point helperPoint = new Point();
		
		double[] sideBucket = new double[2];
		int[] xBucket = new int[4];
		int[] yBucket = new int[4];
		
		double resX = matrix.resolutionX;
		double resY = matrix.resolutionY;
		int paletteLastPos = palette.length - 1;
		
		for ( int i = 0; i < matrix.resolutionX; i++ ) {
			// Left and right edges of column i in normalized units; with resX 4 and i = 1 they are
			// 0.25 and 0.5.
			sideBucket[0] = (i-0.0)/resX;
			sideBucket[1] = (i+1.0)/resX;
			
			// Projects the column's bottom corners at y = 0; the coordinates are copied out at
			// once, before the next projection.
			for ( int k = 0; k < 2; k++ ) {
				Point projected = chart().projector().project(mapper.map(sideBucket[k], 0.0, zeroPlaneOffset), helperPoint);
				xBucket[2 + k] = projected.x;
				yBucket[2 + k] = projected.y;
			}
			
			for ( int j = 0; j < matrix.resolutionY; j++ ) {
				double topCoord = (j+1.0)/resY;
				
				// The previous cell's top-right and top-left corners become this cell's
				// bottom-right and bottom-left. The order right-bottom, left-bottom, left-top,
				// right-top gives a polygon that does not cross itself, and each row needs only
				// two new projections.
				xBucket[0] = xBucket[3];
				yBucket[0] = yBucket[3];
				xBucket[1] = xBucket[2];
				yBucket[1] = yBucket[2];
				
				for ( int k = 0; k < 2; k++ ) {
					Point projected = chart().projector().project(mapper.map(sideBucket[k], topCoord, zeroPlaneOffset), helperPoint);
					xBucket[2 + k] = projected.x;
					yBucket[2 + k] = projected.y;
				}
				
				// With a 128-entry palette, z = 0.5 gives index (int)(0.5 * 127) = 63.
				g.setColor(palette[(int)(matrix.z[i][j]*paletteLastPos)]);
				g.fillPolygon(xBucket, yBucket, 4);
			}
		}
	}
	
	private void drawAsImage( Graphics g ) {
		int width = matrix.resolutionX;
		int height = matrix.resolutionY;
		
		// One byte per matrix cell, so the image has one pixel per cell before scaling.
		byte[] data = new byte[width*height];

		byte[] rComponent = new byte[palette.length];
		byte[] gComponent = new byte[palette.length];
		byte[] bComponent = new byte[palette.length];
		
		for ( int i = 0; i < palette.length; i++ ) {
			rComponent[i] = (byte) (palette[i].getRed() & 0xFF);
			gComponent[i] = (byte) (palette[i].getGreen() & 0xFF);
			bComponent[i] = (byte) (palette[i].getBlue() & 0xFF);				
		}
		
		for ( int i = 0; i < data.length; i++ ) {
			data[i] = 50;
		}
		
		int offset = 0;
		int paletteLastPos = palette.length - 1;
		
		// image rows run top to bottom, matrix rows bottom to top
		for ( int j = height - 1; j >= 0; j-- ) {
			for ( int i = 0; i < width; i++ ) {
				// Every cell is written, so the array holds only palette indices after this loop;
				// z = 1.0 maps to the last entry.
				data[offset++] = (byte)(((int)(matrix.z[i][j]*paletteLastPos)) & 0xFF);
			}
		}
		
		IndexColorModel colorModel = new IndexColorModel(8, palette.length, rComponent, gComponent, bComponent);
		MemoryImageSource imageSource = new MemoryImageSource(width, height, colorModel, data, 0, width);
		// Needs the container's component; draw only takes this path when it is non-null.
		Image img = chart().container().getComponent().createImage(imageSource);
		MediaTracker tracker = new MediaTracker(chart().container().getComponent());
		tracker.addImage(img, 0);
		
		try {
			// Blocks until the image has been produced; if the thread is interrupted, the method
			// returns and nothing is painted.
			tracker.waitForID(0);
		} catch ( InterruptedException e ) {
			return; 
		}
		
		tracker.removeImage(img, 0);
		
		Rectangle area = chart().projector().getProjectionArea();
		// One extra pixel in each direction stretches the image over the whole projection area,
		// edges included.
		g.drawImage(img, area.x, area.y, area.width+1, area.height+1, null);
		// Releases the image's resources, since a new image is built on every draw.
		img.flush();
	}
	
	private final void initStyle() {
		style.setTag(decrypt(""));
	}
	
	public DensityMap( SurfaceChartDataModel model, PlaneMapper mapper, AxisMapper zMapper ) {
		super(model);
		// Uses the style inherited from the base class, so it can run before this class's fields
		// are set.
		initStyle();
		this.model = model;
		this.mapper = mapper;
		this.zMapper = zMapper;
		
		setPalette(createDefaultPalette(128));
		// Must come after model and zMapper are assigned, because fillMatrix reads both.
		fillMatrix();
	}
	
	public DensityMap( PlaneMapper mapper, NormalizedMatrix matrix ) {
		// The given matrix is wrapped in a model and then rebuilt through fillMatrix, not stored
		// directly.
		this( new SimpleSurfaceChartDataModel(matrix), mapper, new NullAxisMapper() );
	}
	
	// decodes a string XOR-ed with a repeating five-value key
	private static String decrypt(String str) {
		char[] res = str.toCharArray();
		int len = res.length;
		int i = 0;
		
		while (i < len) {
			// The key value is chosen by position modulo 5, so the sixth character uses the same
			// key as the first. Applying the same key again restores the input.
			switch (i%5) {
				case 0:
					res[i]=(char)(res[i]^(char)('v'));
					break;
				case 1:
					res[i]=(char)(res[i]^(char)(4));
					break;
				case 2:
					res[i]=(char)(res[i]^(char)('E'));
					break;
				case 3:
					res[i]=(char)(res[i]^(char)('W'));
					break;
				default:
					res[i]=(char)(res[i]^(char)('H'));
					break;
			}
			i++;
		}
		return new String(res);
	}
}
