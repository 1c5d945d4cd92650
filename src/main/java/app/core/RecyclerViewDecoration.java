/*
 * Registers nothing of its own: with no overrides, every RecyclerView scroll callback keeps its
 * empty default.
 */
package app.core;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewDecoration extends RecyclerView.OnScrollListener {
}
