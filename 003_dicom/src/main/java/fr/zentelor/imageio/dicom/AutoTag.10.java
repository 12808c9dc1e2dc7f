package fr.zentelor.imageio.dicom;

/**
 * Each constant packs a DICOM tag into one int, with the group number in the upper 16 bits and the
 * element number in the lower 16 bits. For example, 0x300a00f3 is group 0x300a, element 0x00f3.
 * Every group used here is even; in DICOM, odd groups hold private attributes. The fields are
 * compile-time constants, so classes that use them get the values copied in at compile time.
 * Changing a value here takes effect only after those classes are recompiled. Because they are
 * constant expressions they can also serve as switch labels, and two names with the same value
 * cannot share one switch.
 */
interface AutoTag
{
   /**
    * Group 0x300a holds radiotherapy plan attributes, group 0x300c holds references between RT
    * objects, and group 0x300e holds approval status. Names ending in Sequence carry nested items,
    * not a single value.
    */
   public static final int TotalBlockTrayWaterEquivalentThickness           = 0x300a00f3;
   public static final int BlockSequence                                    = 0x300a00f4;
   public static final int BlockTrayID                                      = 0x300a00f5;
   public static final int SourceToBlockTrayDistance                        = 0x300a00f6;
   public static final int IsocenterToBlockTrayDistance                     = 0x300a00f7;
   public static final int BlockType                                        = 0x300a00f8;
   public static final int AccessoryCode                                    = 0x300a00f9;
   public static final int BlockDivergence                                  = 0x300a00fa;
   public static final int BlockMountingPosition                            = 0x300a00fb;
   public static final int BlockNumber                                      = 0x300a00fc;
   public static final int BlockName                                        = 0x300a00fe;
   public static final int BlockThickness                                   = 0x300a0100;
   public static final int BlockTransmission                                = 0x300a0102;
   public static final int BlockNumberOfPoints                              = 0x300a0104;
   public static final int BlockData                                        = 0x300a0106;
   public static final int ApplicatorSequence                               = 0x300a0107;
   public static final int ApplicatorID                                     = 0x300a0108;
   public static final int ApplicatorType                                   = 0x300a0109;
   public static final int ApplicatorDescription                            = 0x300a010a;
   public static final int CumulativeDoseReferenceCoefficient               = 0x300a010c;
   public static final int FinalCumulativeMetersetWeight                    = 0x300a010e;
   public static final int NumberOfControlPoints                            = 0x300a0110;
   public static final int ControlPointSequence                             = 0x300a0111;
   public static final int ControlPointIndex                                = 0x300a0112;
   public static final int NominalBeamEnergy                                = 0x300a0114;
   public static final int DoseRateSet                                      = 0x300a0115;
   public static final int WedgePositionSequence                            = 0x300a0116;
   public static final int WedgePosition                                    = 0x300a0118;
   public static final int BeamLimitingDevicePositionSequence               = 0x300a011a;
   public static final int LeafJawPositions                                 = 0x300a011c;
   public static final int GantryAngle                                      = 0x300a011e;
   public static final int GantryRotationDirection                          = 0x300a011f;
   public static final int BeamLimitingDeviceAngle                          = 0x300a0120;
   public static final int BeamLimitingDeviceRotationDirection              = 0x300a0121;
   public static final int PatientSupportAngle                              = 0x300a0122;
   public static final int PatientSupportRotationDirection                  = 0x300a0123;
   public static final int TableTopEccentricAxisDistance                    = 0x300a0124;
   public static final int TableTopEccentricAngle                           = 0x300a0125;
   public static final int TableTopEccentricRotationDirection               = 0x300a0126;
   public static final int TableTopVerticalPosition                         = 0x300a0128;
   public static final int TableTopLongitudinalPosition                     = 0x300a0129;
   public static final int TableTopLateralPosition                          = 0x300a012a;
   public static final int IsocenterPosition                                = 0x300a012c;
   public static final int SurfaceEntryPoint                                = 0x300a012e;
   public static final int SourceToSurfaceDistance                          = 0x300a0130;
   public static final int AverageBeamDosePointSourceToExternalContourDistance= 0x300a0131;
   public static final int SourceToExternalContourDistance                  = 0x300a0132;
   public static final int ExternalContourEntryPoint                        = 0x300a0133;
   public static final int CumulativeMetersetWeight                         = 0x300a0134;
   public static final int TableTopPitchAngle                               = 0x300a0140;
   public static final int TableTopPitchRotationDirection                   = 0x300a0142;
   public static final int TableTopRollAngle                                = 0x300a0144;
   public static final int TableTopRollRotationDirection                    = 0x300a0146;
   public static final int HeadFixationAngle                                = 0x300a0148;
   public static final int GantryPitchAngle                                 = 0x300a014a;
   public static final int GantryPitchRotationDirection                     = 0x300a014c;
   public static final int GantryPitchAngleTolerance                        = 0x300a014e;
   public static final int FixationEye                                      = 0x300a0150;
   public static final int ChairHeadFramePosition                           = 0x300a0151;
   public static final int HeadFixationAngleTolerance                       = 0x300a0152;
   public static final int ChairHeadFramePositionTolerance                  = 0x300a0153;
   public static final int FixationLightAzimuthalAngleTolerance             = 0x300a0154;
   public static final int FixationLightPolarAngleTolerance                 = 0x300a0155;
   public static final int PatientSetupSequence                             = 0x300a0180;
   public static final int PatientSetupNumber                               = 0x300a0182;
   public static final int PatientSetupLabel                                = 0x300a0183;
   public static final int PatientAdditionalPosition                        = 0x300a0184;
   public static final int FixationDeviceSequence                           = 0x300a0190;
   public static final int FixationDeviceType                               = 0x300a0192;
   public static final int FixationDeviceLabel                              = 0x300a0194;
   public static final int FixationDeviceDescription                        = 0x300a0196;
   public static final int FixationDevicePosition                           = 0x300a0198;
   public static final int FixationDevicePitchAngle                         = 0x300a0199;
   public static final int FixationDeviceRollAngle                          = 0x300a019a;
   public static final int ShieldingDeviceSequence                          = 0x300a01a0;
   public static final int ShieldingDeviceType                              = 0x300a01a2;
   public static final int ShieldingDeviceLabel                             = 0x300a01a4;
   public static final int ShieldingDeviceDescription                       = 0x300a01a6;
   public static final int ShieldingDevicePosition                          = 0x300a01a8;
   public static final int SetupTechnique                                   = 0x300a01b0;
   public static final int SetupTechniqueDescription                        = 0x300a01b2;
   public static final int SetupDeviceSequence                              = 0x300a01b4;
   public static final int SetupDeviceType                                  = 0x300a01b6;
   public static final int SetupDeviceLabel                                 = 0x300a01b8;
   public static final int SetupDeviceDescription                           = 0x300a01ba;
   public static final int SetupDeviceParameter                             = 0x300a01bc;
   public static final int SetupReferenceDescription                        = 0x300a01d0;
   public static final int TableTopVerticalSetupDisplacement                = 0x300a01d2;
   public static final int TableTopLongitudinalSetupDisplacement            = 0x300a01d4;
   public static final int TableTopLateralSetupDisplacement                 = 0x300a01d6;
   public static final int BrachyTreatmentTechnique                         = 0x300a0200;
   public static final int BrachyTreatmentType                              = 0x300a0202;
   public static final int TreatmentMachineSequence                         = 0x300a0206;
   public static final int SourceSequence                                   = 0x300a0210;
   public static final int SourceNumber                                     = 0x300a0212;
   public static final int SourceType                                       = 0x300a0214;
   public static final int SourceManufacturer                               = 0x300a0216;
   public static final int ActiveSourceDiameter                             = 0x300a0218;
   public static final int ActiveSourceLength                               = 0x300a021a;
   public static final int SourceModelID                                    = 0x300a021b;
   public static final int SourceDescription                                = 0x300a021c;
   public static final int SourceEncapsulationNominalThickness               = 0x300a0222;
   public static final int SourceEncapsulationNominalTransmission            = 0x300a0224;
   public static final int SourceIsotopeName                                = 0x300a0226;
   public static final int SourceIsotopeHalfLife                            = 0x300a0228;
   public static final int SourceStrengthUnits                              = 0x300a0229;
   public static final int ReferenceAirKermaRate                            = 0x300a022a;
   public static final int SourceStrength                                   = 0x300a022b;
   public static final int SourceStrengthReferenceDate                      = 0x300a022c;
   public static final int SourceStrengthReferenceTime                      = 0x300a022e;
   public static final int ApplicationSetupSequence                         = 0x300a0230;
   public static final int ApplicationSetupType                             = 0x300a0232;
   public static final int ApplicationSetupNumber                           = 0x300a0234;
   public static final int ApplicationSetupName                             = 0x300a0236;
   public static final int ApplicationSetupManufacturer                     = 0x300a0238;
   public static final int TemplateNumber                                   = 0x300a0240;
   public static final int TemplateType                                     = 0x300a0242;
   public static final int TemplateName                                     = 0x300a0244;
   public static final int TotalReferenceAirKerma                           = 0x300a0250;
   public static final int BrachyAccessoryDeviceSequence                    = 0x300a0260;
   public static final int BrachyAccessoryDeviceNumber                      = 0x300a0262;
   public static final int BrachyAccessoryDeviceID                          = 0x300a0263;
   public static final int BrachyAccessoryDeviceType                        = 0x300a0264;
   public static final int BrachyAccessoryDeviceName                        = 0x300a0266;
   public static final int BrachyAccessoryDeviceNominalThickness             = 0x300a026a;
   public static final int BrachyAccessoryDeviceNominalTransmission          = 0x300a026c;
   public static final int ChannelSequence                                  = 0x300a0280;
   public static final int ChannelNumber                                    = 0x300a0282;
   public static final int ChannelLength                                    = 0x300a0284;
   public static final int ChannelTotalTime                                 = 0x300a0286;
   public static final int SourceMovementType                               = 0x300a0288;
   public static final int NumberOfPulses                                   = 0x300a028a;
   public static final int PulseRepetitionInterval                          = 0x300a028c;
   public static final int SourceApplicatorNumber                           = 0x300a0290;
   public static final int SourceApplicatorID                               = 0x300a0291;
   public static final int SourceApplicatorType                             = 0x300a0292;
   public static final int SourceApplicatorName                             = 0x300a0294;
   public static final int SourceApplicatorLength                           = 0x300a0296;
   public static final int SourceApplicatorManufacturer                     = 0x300a0298;
   public static final int SourceApplicatorWallNominalThickness             = 0x300a029c;
   public static final int SourceApplicatorWallNominalTransmission          = 0x300a029e;
   public static final int SourceApplicatorStepSize                         = 0x300a02a0;
   public static final int TransferTubeNumber                               = 0x300a02a2;
   public static final int TransferTubeLength                               = 0x300a02a4;
   public static final int ChannelShieldSequence                            = 0x300a02b0;
   public static final int ChannelShieldNumber                              = 0x300a02b2;
   public static final int ChannelShieldID                                  = 0x300a02b3;
   public static final int ChannelShieldName                                = 0x300a02b4;
   public static final int ChannelShieldNominalThickness                     = 0x300a02b8;
   public static final int ChannelShieldNominalTransmission                  = 0x300a02ba;
   public static final int FinalCumulativeTimeWeight                        = 0x300a02c8;
   public static final int BrachyControlPointSequence                       = 0x300a02d0;
   public static final int ControlPointRelativePosition                     = 0x300a02d2;
   public static final int ControlPoint3DPosition                           = 0x300a02d4;
   public static final int CumulativeTimeWeight                             = 0x300a02d6;
   public static final int CompensatorDivergence                            = 0x300a02e0;
   public static final int CompensatorMountingPosition                      = 0x300a02e1;
   public static final int SourceToCompensatorDistance                      = 0x300a02e2;
   public static final int TotalCompensatorTrayWaterEquivalentThickness      = 0x300a02e3;
   public static final int IsocenterToCompensatorTrayDistance               = 0x300a02e4;
   public static final int CompensatorColumnOffset                          = 0x300a02e5;
   public static final int IsocenterToCompensatorDistances                  = 0x300a02e6;
   public static final int CompensatorRelativeStoppingPowerRatio            = 0x300a02e7;
   public static final int CompensatorMillingToolDiameter                   = 0x300a02e8;
   public static final int IonRangeCompensatorSequence                      = 0x300a02ea;
   public static final int CompensatorDescription                           = 0x300a02eb;
   public static final int RadiationMassNumber                              = 0x300a0302;
   public static final int RadiationAtomicNumber                            = 0x300a0304;
   public static final int RadiationChargeState                             = 0x300a0306;
   public static final int ScanMode                                         = 0x300a0308;
   public static final int ModulatedScanModeType                            = 0x300a0309;
   public static final int VirtualSourceAxisDistances                       = 0x300a030a;
   public static final int SnoutSequence                                    = 0x300a030c;
   public static final int SnoutPosition                                    = 0x300a030d;
   public static final int SnoutID                                          = 0x300a030f;
   public static final int NumberOfRangeShifters                            = 0x300a0312;
   public static final int RangeShifterSequence                             = 0x300a0314;
   public static final int RangeShifterNumber                               = 0x300a0316;
   public static final int RangeShifterID                                   = 0x300a0318;
   public static final int RangeShifterType                                 = 0x300a0320;
   public static final int RangeShifterDescription                          = 0x300a0322;
   public static final int NumberOfLateralSpreadingDevices                  = 0x300a0330;
   public static final int LateralSpreadingDeviceSequence                   = 0x300a0332;
   public static final int LateralSpreadingDeviceNumber                     = 0x300a0334;
   public static final int LateralSpreadingDeviceID                         = 0x300a0336;
   public static final int LateralSpreadingDeviceType                       = 0x300a0338;
   public static final int LateralSpreadingDeviceDescription                = 0x300a033a;
   public static final int LateralSpreadingDeviceWaterEquivalentThickness   = 0x300a033c;
   public static final int NumberOfRangeModulators                          = 0x300a0340;
   public static final int RangeModulatorSequence                           = 0x300a0342;
   public static final int RangeModulatorNumber                             = 0x300a0344;
   public static final int RangeModulatorID                                 = 0x300a0346;
   public static final int RangeModulatorType                               = 0x300a0348;
   public static final int RangeModulatorDescription                        = 0x300a034a;
   public static final int BeamCurrentModulationID                          = 0x300a034c;
   public static final int PatientSupportType                               = 0x300a0350;
   public static final int PatientSupportID                                 = 0x300a0352;
   public static final int PatientSupportAccessoryCode                      = 0x300a0354;
   public static final int TrayAccessoryCode                                = 0x300a0355;
   public static final int FixationLightAzimuthalAngle                      = 0x300a0356;
   public static final int FixationLightPolarAngle                          = 0x300a0358;
   public static final int MetersetRate                                     = 0x300a035a;
   public static final int RangeShifterSettingsSequence                     = 0x300a0360;
   public static final int RangeShifterSetting                              = 0x300a0362;
   public static final int IsocenterToRangeShifterDistance                  = 0x300a0364;
   public static final int RangeShifterWaterEquivalentThickness             = 0x300a0366;
   public static final int LateralSpreadingDeviceSettingsSequence           = 0x300a0370;
   public static final int LateralSpreadingDeviceSetting                    = 0x300a0372;
   public static final int IsocenterToLateralSpreadingDeviceDistance        = 0x300a0374;
   public static final int RangeModulatorSettingsSequence                   = 0x300a0380;
   public static final int RangeModulatorGatingStartValue                   = 0x300a0382;
   public static final int RangeModulatorGatingStopValue                    = 0x300a0384;
   public static final int RangeModulatorGatingStartWaterEquivalentThickness  = 0x300a0386;
   public static final int RangeModulatorGatingStopWaterEquivalentThickness  = 0x300a0388;
   public static final int IsocenterToRangeModulatorDistance                = 0x300a038a;
   public static final int ScanSpotTimeOffset                               = 0x300a038f;
   public static final int ScanSpotTuneID                                   = 0x300a0390;
   public static final int ScanSpotPrescribedIndices                        = 0x300a0391;
   public static final int NumberOfScanSpotPositions                        = 0x300a0392;
   public static final int ScanSpotReordered                                = 0x300a0393;
   public static final int ScanSpotPositionMap                              = 0x300a0394;
   public static final int ScanSpotReorderingAllowed                        = 0x300a0395;
   public static final int ScanSpotMetersetWeights                          = 0x300a0396;
   public static final int ScanningSpotSize                                  = 0x300a0398;
   public static final int NumberOfPaintings                                = 0x300a039a;
   public static final int IonToleranceTableSequence                        = 0x300a03a0;
   public static final int IonBeamSequence                                  = 0x300a03a2;
   public static final int IonBeamLimitingDeviceSequence                    = 0x300a03a4;
   public static final int IonBlockSequence                                 = 0x300a03a6;
   public static final int IonControlPointSequence                          = 0x300a03a8;
   public static final int IonWedgeSequence                                 = 0x300a03aa;
   public static final int IonWedgePositionSequence                         = 0x300a03ac;
   public static final int ReferencedSetupImageSequence                     = 0x300a0401;
   public static final int SetupImageComment                                = 0x300a0402;
   public static final int MotionSynchronizationSequence                    = 0x300a0410;
   public static final int ControlPointOrientation                          = 0x300a0412;
   public static final int GeneralAccessorySequence                         = 0x300a0420;
   public static final int GeneralAccessoryID                               = 0x300a0421;
   public static final int GeneralAccessoryDescription                       = 0x300a0422;
   public static final int GeneralAccessoryType                             = 0x300a0423;
   public static final int GeneralAccessoryNumber                           = 0x300a0424;
   public static final int SourceToGeneralAccessoryDistance                  = 0x300a0425;
   public static final int ApplicatorGeometrySequence                        = 0x300a0431;
   public static final int ApplicatorApertureShape                          = 0x300a0432;
   public static final int ApplicatorOpening                                = 0x300a0433;
   public static final int ApplicatorOpeningX                               = 0x300a0434;
   public static final int ApplicatorOpeningY                               = 0x300a0435;
   public static final int SourceToApplicatorMountingPositionDistance        = 0x300a0436;
   public static final int NumberOfBlockSlabItems                           = 0x300a0440;
   public static final int BlockSlabSequence                                = 0x300a0441;
   public static final int BlockSlabThickness                               = 0x300a0442;
   public static final int BlockSlabNumber                                  = 0x300a0443;
   public static final int DeviceMotionControlSequence                      = 0x300a0450;
   public static final int DeviceMotionExecutionMode                        = 0x300a0451;
   public static final int DeviceMotionObservationMode                      = 0x300a0452;
   public static final int DeviceMotionParameterCodeSequence                = 0x300a0453;
   public static final int DistalDepthFraction                              = 0x300a0501;
   public static final int DistalDepth                                      = 0x300a0502;
   public static final int NominalRangeModulationFractions                  = 0x300a0503;
   public static final int NominalRangeModulatedRegionDepths                = 0x300a0504;
   public static final int DepthDoseParametersSequence                      = 0x300a0505;
   public static final int DeliveredDepthDoseParametersSequence             = 0x300a0506;
   public static final int DeliveredDistalDepthFraction                     = 0x300a0507;
   public static final int DeliveredDistalDepth                             = 0x300a0508;
   public static final int DeliveredNominalRangeModulationFractions          = 0x300a0509;
   public static final int DeliveredNominalRangeModulatedRegionDepths        = 0x300a0510;
   public static final int DeliveredReferenceDoseDefinition                  = 0x300a0511;
   public static final int ReferenceDoseDefinition                          = 0x300a0512;
   /**
    * Elements in this group carry numbers or UIDs that point at items defined elsewhere, such as
    * beams, control points and setups. Such references stay valid only if the numbers they match
    * are left unchanged.
    */
   public static final int ReferencedRTPlanSequence                         = 0x300c0002;
   public static final int ReferencedBeamSequence                           = 0x300c0004;
   public static final int ReferencedBeamNumber                             = 0x300c0006;
   public static final int ReferencedReferenceImageNumber                   = 0x300c0007;
   public static final int StartCumulativeMetersetWeight                    = 0x300c0008;
   public static final int EndCumulativeMetersetWeight                      = 0x300c0009;
   public static final int ReferencedBrachyApplicationSetupSequence         = 0x300c000a;
   public static final int ReferencedBrachyApplicationSetupNumber           = 0x300c000c;
   public static final int ReferencedSourceNumber                           = 0x300c000e;
   public static final int ReferencedFractionGroupSequence                  = 0x300c0020;
   public static final int ReferencedFractionGroupNumber                    = 0x300c0022;
   public static final int ReferencedVerificationImageSequence              = 0x300c0040;
   public static final int ReferencedReferenceImageSequence                 = 0x300c0042;
   public static final int ReferencedDoseReferenceSequence                  = 0x300c0050;
   public static final int ReferencedDoseReferenceNumber                    = 0x300c0051;
   public static final int BrachyReferencedDoseReferenceSequence            = 0x300c0055;
   public static final int ReferencedStructureSetSequence                    = 0x300c0060;
   public static final int ReferencedPatientSetupNumber                     = 0x300c006a;
   public static final int ReferencedDoseSequence                           = 0x300c0080;
   public static final int ReferencedToleranceTableNumber                    = 0x300c00a0;
   public static final int ReferencedBolusSequence                          = 0x300c00b0;
   public static final int ReferencedWedgeNumber                            = 0x300c00c0;
   public static final int ReferencedCompensatorNumber                      = 0x300c00d0;
   public static final int ReferencedBlockNumber                            = 0x300c00e0;
   public static final int ReferencedControlPointIndex                      = 0x300c00f0;
   public static final int ReferencedControlPointSequence                   = 0x300c00f2;
   public static final int ReferencedStartControlPointIndex                  = 0x300c00f4;
   public static final int ReferencedStopControlPointIndex                   = 0x300c00f6;
   public static final int ReferencedRangeShifterNumber                     = 0x300c0100;
   public static final int ReferencedLateralSpreadingDeviceNumber           = 0x300c0102;
   public static final int ReferencedRangeModulatorNumber                   = 0x300c0104;
   public static final int OmittedBeamTaskSequence                          = 0x300c0111;
   public static final int ReasonForOmission                                = 0x300c0112;
   public static final int ReasonForOmissionDescription                     = 0x300c0113;
   /**
    * ApprovalStatus, ReviewDate, ReviewTime and ReviewerName together record a single review of an
    * RT object.
    */
   public static final int ApprovalStatus                                   = 0x300e0002;
   public static final int ReviewDate                                       = 0x300e0004;
   public static final int ReviewTime                                       = 0x300e0005;
   public static final int ReviewerName                                     = 0x300e0008;

   @Deprecated public static final int Arbitrary                            = 0x40000010;
   @Deprecated public static final int TextComments                         = 0x40004000;
   @Deprecated public static final int ResultsID                            = 0x40080040;
   @Deprecated public static final int ResultsIDIssuer                      = 0x40080042;
   @Deprecated public static final int ReferencedInterpretationSequence       = 0x40080050;
   @Deprecated public static final int ReportProductionStatusTrial            = 0x400800ff;
   @Deprecated public static final int InterpretationRecordedDate             = 0x40080100;
   @Deprecated public static final int InterpretationRecordedTime             = 0x40080101;
   @Deprecated public static final int InterpretationRecorder                 = 0x40080102;
   @Deprecated public static final int ReferenceToRecordedSound               = 0x40080103;
   @Deprecated public static final int InterpretationTranscriptionDate        = 0x40080108;
   @Deprecated public static final int InterpretationTranscriptionTime        = 0x40080109;
   @Deprecated public static final int InterpretationTranscriber              = 0x4008010a;
   @Deprecated public static final int InterpretationText                     = 0x4008010b;
   @Deprecated public static final int InterpretationAuthor                   = 0x4008010c;
   @Deprecated public static final int InterpretationApproverSequence         = 0x40080111;
   @Deprecated public static final int InterpretationApprovalDate             = 0x40080112;
   @Deprecated public static final int InterpretationApprovalTime             = 0x40080113;
   @Deprecated public static final int PhysicianApprovingInterpretation       = 0x40080114;
   @Deprecated public static final int InterpretationDiagnosisDescription     = 0x40080115;
   @Deprecated public static final int InterpretationDiagnosisCodeSequence    = 0x40080117;
   @Deprecated public static final int ResultsDistributionListSequence        = 0x40080118;
   @Deprecated public static final int DistributionName                       = 0x40080119;
   @Deprecated public static final int DistributionAddress                    = 0x4008011a;
   @Deprecated public static final int InterpretationID                       = 0x40080200;
   @Deprecated public static final int InterpretationIDIssuer                 = 0x40080202;
   @Deprecated public static final int InterpretationTypeID                   = 0x40080210;
   @Deprecated public static final int InterpretationStatusID                 = 0x40080212;
   @Deprecated public static final int Impressions                            = 0x40080300;
   @Deprecated public static final int ResultsComments                       = 0x40084000;

   /**
    * Group 0x4ffe is even, so this is a standard attribute, not a private one, despite its high
    * group number.
    */
   public static final int MACParametersSequence                         = 0x4ffe0001;
   /**
    * In an enhanced multi-frame object, SharedFunctionalGroupsSequence holds one item that applies
    * to all frames. PerFrameFunctionalGroupsSequence holds one item per frame, in frame order.
    */
   public static final int SharedFunctionalGroupsSequence                = 0x52009229;
   public static final int PerFrameFunctionalGroupsSequence              = 0x52009230;
   public static final int WaveformSequence                              = 0x54000100;
   public static final int ChannelMinimumValue                           = 0x54000110;
   public static final int ChannelMaximumValue                           = 0x54000112;
   /**
    * WaveformBitsAllocated fixes the width of each sample in WaveformData.
    * WaveformSampleInterpretation fixes how those bits are read. Both must be known before
    * WaveformData can be split into samples.
    */
   public static final int WaveformBitsAllocated                         = 0x54001004;
   public static final int WaveformSampleInterpretation                  = 0x54001006;
   /**
    * A sample equal to this padding value marks a sample that holds no data. It must not be read
    * as a measurement.
    */
   public static final int WaveformPaddingValue                          = 0x5400100a;
   public static final int WaveformData                                  = 0x54001010;
   public static final int FirstOrderPhaseCorrectionAngle                = 0x56000010;
   public static final int SpectroscopyData                              = 0x56000020;
   /**
    * FloatPixelData, DoubleFloatPixelData and PixelData are alternative containers for the image
    * samples: 32-bit float, 64-bit float and integer samples respectively. In DICOM, a data set
    * carries only one of them.
    */
   public static final int FloatPixelData                                = 0x7fe00008;
   public static final int DoubleFloatPixelData                          = 0x7fe00009;
   /**
    * When the transfer syntax is encapsulated, the value of this element is a sequence of Item
    * fragments ended by SequenceDelimitationItem, rather than one contiguous block of samples.
    */
   public static final int PixelData                                     = 0x7fe00010;
   /**
    * These three are retired pixel-data-group attributes; they follow the same rule as the other
    * deprecated names.
    */
   @Deprecated public static final int CoefficientsSDVN                       = 0x7fe00020;
   @Deprecated public static final int CoefficientsSDHN                       = 0x7fe00030;
   @Deprecated public static final int CoefficientsSDDN                       = 0x7fe00040;
   /**
    * From here to the end of this block the top bit is set, so these ints are negative in Java.
    * Extract the group with tag >>> 16, not tag >> 16. For example, 0xfffee000 >>> 16 is 0xfffe,
    * but 0xfffee000 >> 16 is -2. The element is tag & 0xffff, which is 0xe000 here. To order tags
    * by group and element, use Integer.compareUnsigned. A plain signed compare would sort these
    * before CommandGroupLength and every other positive tag.
    */
   public static final int DigitalSignaturesSequence                     = 0xfffafffa;
   /**
    * In DICOM, this element may only appear at the very end of a data set, and its content carries
    * no meaning. A reader can stop at this tag.
    */
   public static final int DataSetTrailingPadding                        = 0xfffcfffc;
   /**
    * These three tags frame the content of sequence values. Each item in a sequence starts with
    * Item. An item of undefined length ends with ItemDelimitationItem, and a sequence of undefined
    * length ends with SequenceDelimitationItem. The DICOM encoding gives them no VR, even under
    * explicit-VR transfer syntaxes, so a parser has to test for them before it tries to read a VR.
    */
   public static final int Item                                          = 0xfffee000;
   public static final int ItemDelimitationItem                          = 0xfffee00d;
   public static final int SequenceDelimitationItem                      = 0xfffee0dd;

   /**
    * The constants are not declared in ascending tag order, because this group comes after 0x7fe0
    * and 0xfffe. Nothing should rely on declaration order being sorted. Element 0x0000 of a group
    * is its group length. Here it holds the byte count of the group 0x0002 elements that follow
    * it. It must be recomputed whenever any of those elements changes size. The DICOM standard
    * encodes group 0x0002 in explicit VR little endian, independent of TransferSyntaxUID, which
    * gives the syntax for the rest of the file.
    */
   public static final int FileMetaInformationGroupLength                = 0x00020000;
   public static final int FileMetaInformationVersion                    = 0x00020001;
   public static final int MediaStorageSOPClassUID                       = 0x00020002;
   public static final int MediaStorageSOPInstanceUID                    = 0x00020003;
   /**
    * The value of this element decides how everything after group 0x0002 is decoded. It must
    * therefore be read before any later element is parsed.
    */
   public static final int TransferSyntaxUID                             = 0x00020010;
   public static final int ImplementationClassUID                        = 0x00020012;
   public static final int ImplementationVersionName                     = 0x00020013;
   public static final int SourceApplicationEntityTitle                  = 0x00020016;
   public static final int SendingApplicationEntityTitle                 = 0x00020017;
   public static final int ReceivingApplicationEntityTitle               = 0x00020018;
   public static final int PrivateInformationCreatorUID                  = 0x00020100;
   public static final int PrivateInformation                            = 0x00020102;

   /**
    * Group 0x0004 holds the directory of a file set. The Offset elements in this group are byte
    * positions within the directory file. Any change in the size of content before a record moves
    * every later offset, so these values must be recomputed when the directory is written.
    */
   public static final int FileSetID                                     = 0x00041130;
   public static final int FileSetDescriptorFileID                       = 0x00041141;
   public static final int SpecificCharacterSetOfFileSetDescriptorFile   = 0x00041142;
   /**
    * Both root offsets point at directory records inside DirectoryRecordSequence. Each record then
    * chains to the next through OffsetOfTheNextDirectoryRecord and down a level through
    * OffsetOfReferencedLowerLevelDirectoryEntity.
    */
   public static final int OffsetOfTheFirstDirectoryRecordOfTheRootDirectoryEntity = 0x00041200;
   public static final int OffsetOfTheLastDirectoryRecordOfTheRootDirectoryEntity  = 0x00041202;
   public static final int FileSetConsistencyFlag                = 0x00041212;
   public static final int DirectoryRecordSequence               = 0x00041220;
   public static final int OffsetOfTheNextDirectoryRecord        = 0x00041400;
   public static final int RecordInUseFlag                       = 0x00041410;
   public static final int OffsetOfReferencedLowerLevelDirectoryEntity = 0x00041420;
   public static final int DirectoryRecordType                   = 0x00041430;
   public static final int PrivateRecordUID                      = 0x00041432;
   public static final int ReferencedFileID                      = 0x00041500;
   /**
    * Also retired; the same rule applies as for the deprecated block of group 0x4008.
    */
   @Deprecated public static final int MRDRDirectoryRecordOffset = 0x00041504;
   public static final int ReferencedSOPClassUIDInFile           = 0x00041510;
   public static final int ReferencedSOPInstanceUIDInFile        = 0x00041511;
   public static final int ReferencedTransferSyntaxUIDInFile     = 0x00041512;
   public static final int ReferencedRelatedGeneralSOPClassUIDInFile = 0x0004151a;
   @Deprecated public static final int NumberOfReferences             = 0x00041600;

   /**
    * CommandGroupLength has the value 0. Any code that uses 0 to mean "no tag" cannot tell that
    * marker apart from this attribute. Group 0x0000 is the command set of a network message, not
    * part of a stored data set. The DICOM standard encodes it in implicit VR little endian,
    * whatever transfer syntax the data set uses.
    */
   public static final int CommandGroupLength                    = 0x00000000;
   public static final int AffectedSOPClassUID                   = 0x00000002;
   public static final int RequestedSOPClassUID                  = 0x00000003;
   public static final int CommandField                          = 0x00000100;
   public static final int MessageID                             = 0x00000110;
   public static final int MessageIDBeingRespondedTo             = 0x00000120;
   public static final int MoveDestination                       = 0x00000600;
   public static final int Priority                              = 0x00000700;
   public static final int CommandDataSetType                    = 0x00000800;
   public static final int Status                                = 0x00000900;
   public static final int OffendingElement                      = 0x00000901;
   public static final int ErrorComment                          = 0x00000902;
   public static final int ErrorID                               = 0x00000903;
   public static final int AffectedSOPInstanceUID                = 0x00001000;
   public static final int RequestedSOPInstanceUID               = 0x00001001;
   public static final int EventTypeID                           = 0x00001002;
   /**
    * AttributeIdentifierList holds tags packed as described at the top of this interface, group
    * first and then element.
    */
   public static final int AttributeIdentifierList               = 0x00001005;
   public static final int ActionTypeID                          = 0x00001008;
   public static final int NumberOfRemainingSuboperations        = 0x00001020;
   public static final int NumberOfCompletedSuboperations        = 0x00001021;
   public static final int NumberOfFailedSuboperations           = 0x00001022;
   public static final int NumberOfWarningSuboperations          = 0x00001023;
   public static final int MoveOriginatorApplicationEntityTitle  = 0x00001030;
   public static final int MoveOriginatorMessageID               = 0x00001031;
}
