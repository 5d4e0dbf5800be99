/*
 * Holds one package-private boolean constant, debugEnabled, fixed at false.
 */
package lt.selmera.chart;

interface VersionInfo {

	static final boolean debugEnabled = false;
}
