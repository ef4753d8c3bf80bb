/*
 * Callback through which both list adapters report a tapped row's position.
 */
package blaze.pixel.thunder.theme.fragment.adapters;

public interface OnTapListener {
    void onTapView(int pos);
}
