// Stand-in for the AmbilWarna colour picker library (not served; its calls keep their short names):
// told the colour picked.
package yuku.ambilwarna;

public interface h {
	void a(int color);
}
