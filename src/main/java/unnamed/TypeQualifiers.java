package unnamed;

import java.util.Set;

import org.jetbrains.annotations.NotNull;

public final class TypeQualifiers {

    @NotNull
    public static final TypeQualifiers instance = null;
    // Names of the internal annotations that adjust type inference
    @NotNull
    public static final Set<QualifiedName> qualifierAnnotations = SetUtils.setOf(new QualifiedName[]{new QualifiedName("kotlin.internal.NoInfer"),
            new QualifiedName("kotlin.internal.Exact")});

}
