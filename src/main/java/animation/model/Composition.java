/*
 * Holds a parsed animation's data: canvas bounds, frame range and rate, top-level layers with an
 * id lookup, precomposition layer lists, fonts, glyphs, image assets and markers. It also keeps
 * warnings, a mutation counter and performance-tracking state. A caller fills the data through
 * initialize, which stores each passed reference as given; until then those fields are null or
 * zero, and lookups on them fail. The getters and lookups only read that state, while addWarning,
 * addMutations and the two tracking setters change it.
 */
package animation.model;

import android.graphics.Rect;

import java.util.HashSet;
import java.util.List;
import java.util.Map;

import androidx.collection.LongSparseArray;
import androidx.collection.SparseArrayCompat;
import com.airbnb.lottie.LottieImageAsset;
import com.airbnb.lottie.model.Font;
import com.airbnb.lottie.model.FontCharacter;
import com.airbnb.lottie.model.Marker;
import com.airbnb.lottie.model.layer.Layer;
import com.airbnb.lottie.utils.Logger;

public class Composition {
  public final PerformanceTracker performanceTracker = new PerformanceTracker();
  public final HashSet<String> warnings = new HashSet<>();
  public List<Marker> markers;
  public Map<String, List<Layer>> precomps;
  public Map<String, LottieImageAsset> imageAssets;
  public SparseArrayCompat<FontCharacter> characters;
  public Map<String, Font> fonts;
  /**
   * Running total that only addMutations raises; nothing here resets it.
   */
  public int mutationCount = 0;

  public Rect bounds;
  public float startFrame;
  public float endFrame;
  public float frameRate;
  public boolean performanceTrackingEnabled;

  public List<Layer> layers;
  public LongSparseArray<Layer> layerMap;

  public Composition() {}

  public void addWarning(String warning) {
    Logger.warning(warning);
    // Each call logs, but the set keeps one entry for repeated text.
    warnings.add(warning);
  }

  public Rect getBounds() {
    return bounds;
  }

  public SparseArrayCompat<FontCharacter> getCharacters() {
    return characters;
  }

  public float getDuration() {
    // Converts the frame span to milliseconds, and the long cast drops any fraction: 90 frames at
    // 30 fps give 3000, while 100 frames at 30 fps give 3333.33, stored as 3333.
    return (long) (getDurationFrames() / frameRate * 1000);
  }

  public float getDurationFrames() {
    return endFrame - startFrame;
  }

  public float getEndFrame() {
    return endFrame;
  }

  public Map<String, LottieImageAsset> getImageAssets() {
    return imageAssets;
  }

  public float getFrameRate() {
    return frameRate;
  }

  public Map<String, Font> getFonts() {
    return fonts;
  }

  public List<Layer> getLayers() {
    return layers;
  }

  public Marker getMarker(String markerName) {
    int size = markers.size();
    // Linear scan that returns the first marker whose matchesName accepts the name, or null when
    // none does.
    for (int i = 0; i < size; i++) {
      Marker marker = markers.get(i);
      if (marker.matchesName(markerName)) {
        return marker;
      }
    }
    return null;
  }

  public int getMutationCount() {
    return mutationCount;
  }

  public PerformanceTracker getPerformanceTracker() {
    return performanceTracker;
  }

  public List<Layer> getPrecomps(String id) {
    return precomps.get(id);
  }

  public float getStartFrame() {
    return startFrame;
  }

  public boolean isPerformanceTrackingEnabled() {
    return performanceTrackingEnabled;
  }

  public void addMutations(int count) {
    mutationCount += count;
  }

  public void enablePerformanceTracking(boolean enabled) {
    // Changes only the tracker's own enabled state; performanceTrackingEnabled is a separate flag
    // that only the method below sets.
    performanceTracker.setEnabled(enabled);
  }

  public void setPerformanceTrackingEnabled(boolean enabled) {
    performanceTrackingEnabled = enabled;
  }

  public void initialize(
      Rect bounds,
      float startFrame,
      float endFrame,
      float frameRate,
      List<Layer> layers,
      LongSparseArray<Layer> layerMap,
      Map<String, List<Layer>> precomps,
      Map<String, Font> fonts,
      SparseArrayCompat<FontCharacter> characters,
      Map<String, LottieImageAsset> imageAssets,
      List<Marker> markers) {
    // Each argument is assigned directly without copying, so later changes to the passed
    // collections show through the getters.
    this.bounds = bounds;
    this.startFrame = startFrame;
    this.endFrame = endFrame;
    this.frameRate = frameRate;
    this.layers = layers;
    this.layerMap = layerMap;
    this.precomps = precomps;
    this.fonts = fonts;
    this.characters = characters;
    this.imageAssets = imageAssets;
    this.markers = markers;
  }

  public Layer getLayer(long id) {
    // Looks up a top-level layer by its id and gives null for an id with no entry.
    return layerMap.get(id);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder("LottieComposition:\n");
    // Appends each top-level layer's own text, prefixed with a tab.
    for (Layer layer : layers) {
      sb.append(layer.toString("\t"));
    }
    return sb.toString();
  }
}
