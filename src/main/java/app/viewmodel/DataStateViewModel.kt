/*
 * View model for DataStateBinding that has no model data, passing null to its base class.
 */
package app.viewmodel

import app.databinding.DataStateBinding
import app.viewmodel.base.BindingViewModel

class DataStateViewModel protected constructor(): BindingViewModel<Unit, DataStateBinding>(null)
