/*
 * Decision carrying a content diff that handlers apply without restarting.
 */
package app.update

import instance.diff.InstanceContentDiff
import app.project.ProjectInfo

class UpdateSoft(instance: ProjectInfo, val diff: InstanceContentDiff) : UpdateDecision()
