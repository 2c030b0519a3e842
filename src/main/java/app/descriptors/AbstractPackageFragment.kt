/*
 * Base descriptor for a package fragment identified by fqName inside a module. It reports no
 * annotations and no source, and dispatches visitors to visitPackageFragmentDescriptor. It prints
 * as "package a.b".
 */
package app.descriptors

import name.FqName
import declarations.DeclarationDescriptorVisitor
import declarations.ModuleDescriptor
import declarations.PackageFragmentDescriptor
import declarations.SourceElement
import annotations.Annotations

abstract class AbstractPackageFragment constructor(module: ModuleDescriptor, final override val fqName: FqName
) : PackageFragmentDescriptorImpl(module, Annotations.EMPTY, fqName.shortName(), SourceElement.NO_SOURCE),
    PackageFragmentDescriptor {
  override fun <R, D> accept(visitor: DeclarationDescriptorVisitor<R, D>, data: D): R {
    return visitor.visitPackageFragmentDescriptor(this, data)
  }

  override fun toString(): String {
    return "package $fqName"
  }

  override fun getSource(): SourceElement {
    return SourceElement.NO_SOURCE
  }

  override fun getContainingDeclaration(): ModuleDescriptor {
    // Narrows the inherited result to ModuleDescriptor, matching the module passed to the
    // superclass constructor.
    return super.getContainingDeclaration() as ModuleDescriptor
  }
}
