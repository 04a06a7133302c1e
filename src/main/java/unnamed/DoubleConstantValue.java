/*
 * Constant that holds a Double, resolves its type to the module's built-in double type, and
 * renders its text as a Kotlin conversion call.
 */
package unnamed;

import java.util.Objects;

import kotlin.reflect.jvm.internal.impl.builtins.PrimitiveType;

import org.jetbrains.annotations.NotNull;

public final class DoubleConstantValue extends ValueHolder<Double> {
    public DoubleConstantValue(double d) {
        super(Double.valueOf(d));
    }

    @Override
    public KotlinType resolve(ModuleDescriptor moduleDescriptor) {
        Intrinsics.checkNotNullParameter(moduleDescriptor, "module");

        BuiltIns builtIns = moduleDescriptor.getBuiltIns();
        Objects.requireNonNull(builtIns);
        ClassifierType primitiveClassifierType = builtIns.getPrimitiveClassifierType(PrimitiveType.DOUBLE);
        // A null type from the built-ins goes to reportError and then throw null raises
        // NullPointerException, so resolve never returns null.
        if (primitiveClassifierType != null) {
            Intrinsics.checkNotNullExpressionValue(primitiveClassifierType, "module.builtIns.doubleType");
            return primitiveClassifierType;
        }
        BuiltIns.reportError(61);
        throw null;
    }

    @Override
    @NotNull
    public String toString() {
        return ((Number) value).doubleValue() + ".toDouble()";
    }
}
