/*
 * Copies a registrar's component list, replacing the factory of each named component with one that
 * runs the original factory inside a platform trace section named after it; unnamed components
 * pass through unchanged.
 */
package app.components;

import android.os.Trace;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.components.ComponentRegistrarProcessor;

import java.util.ArrayList;
import java.util.List;

/**
 * Processes a ComponentRegistrar and wraps the factories of its named Components with trace sections.
 */
public class TracingComponentRegistrar implements ComponentRegistrarProcessor {
  @Override
  public List<Component<?>> processRegistrar(ComponentRegistrar original) {
    List<Component<?>> components = new ArrayList<>();
    for (Component<?> component : original.getComponents()) {
      String name = component.getName();
      if (name != null) {
        // A separate variable is needed because component is reassigned below and the lambda may
        // only capture effectively final variables.
        Component originalComponent = component;
        component = originalComponent.withFactory(container -> traceCreate(name, originalComponent, container));
      }
      components.add(component);
    }
    return components;
  }

  private static Object traceCreate(String name, Component component, ComponentContainer composite) {
    try {
      Trace.beginSection(name);
      Object result = component.getFactory().create(composite);
      return result;
    } finally {
      Trace.endSection();
    }
  }
}
