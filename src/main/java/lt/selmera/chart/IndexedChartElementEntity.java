/*
 * Names one element of a chart by its index under a parent entity. When the model supports
 * annotations, its label and description for that index are returned. Two entities are equal when
 * they have the same parent object and the same index, and hashCode follows the same rule.
 */
package lt.selmera.chart;

import java.util.Properties;

public class IndexedChartElementEntity
	implements ChartEntity {
	private final ChartEntity parent;
	private final ChartDataModel model;
	private int index;

	/**
	 * Equal entities share the same parent object, so they always get equal hashes. For example, a
	 * parent hash of 100 and index 2 give 103. The parent must be non-null.
	 */
	public int hashCode () {
		return parent.hashCode () + index + 1;
	}

	public boolean equals (Object other) {
		if (other == null) {
			return false;
		}

		// A subclass object never equals a base object, even with the same parent and index.
		if (getClass () != other.getClass ()) {
			return false;
		}

		IndexedChartElementEntity o = (IndexedChartElementEntity) other;
		// The parents are compared by reference, not with equals.
		return parent == o.parent && index == o.index;
	}

	public String getShortDescription () {
		// Null when there is no model, as with the two-argument constructor, or when the model has
		// no annotations.
		if (model instanceof ChartDataModelAnnotations) {
			return ((ChartDataModelAnnotations) model).getLabelAt (index);
		}

		return null;
	}

	public String getDescription () {
		if (model instanceof ChartDataModelAnnotations) {
			return ((ChartDataModelAnnotations) model).getDescriptionAt (index);
		}

		return null;
	}

	public ChartEntity getParentEntity () {
		return parent;
	}

	/**
	 * The entity's place in the chart's normalized space, where a subclass knows it.
	 */
	public NormalizedPoint getPosition () {
		return null;
	}

	public int getIndex () {
		return index;
	}

	public void fillEntitySheet (Properties properties) {
		// The index is stored as a decimal string under a decoded key.
		properties.put (decode (""), Integer.toString (index));
	}

	public IndexedChartElementEntity (ChartEntity parent, ChartDataModel model, int index) {
		this.model = model;
		this.parent = parent;
		this.index = index;
	}

	/**
	 * An entity built this way always returns null from both description methods.
	 */
	public IndexedChartElementEntity (ChartEntity parent, int index) {
		model = null;
		this.parent = parent;
		this.index = index;
	}

	private static String decode (final String _s) {
		char[] chars = _s.toCharArray ();
		final int length = chars.length;

		// every character is xor-ed with a key that repeats every five characters
		int i = 0;
		while (i < length) {
			int xor;
			switch (i % 5) {
				case 0:
					xor = 'O';
					break;
				case 1:
					xor = 0x1b;
					break;
				case 2:
					xor = 'l';
					break;
				case 3:
					xor = 0x5;
					break;
				default:
					xor = 0x17;
					break;
			}
			chars[i] = (char) (chars[i] ^ xor);
			i++;
		}

		return new String (chars);
	}
}
